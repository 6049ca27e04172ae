/*
 * Lets the user create or edit a contact (sex, name, phone, address and coordinates) and submit it
 * to the server. onCreate binds the views and defaults to male, then initData reads the "id" and
 * "type" extras; in edit mode it fetches the stored record, and updateUi fills the form, id and
 * coordinates. Name and phone can be filled from the system contact picker, after a runtime
 * READ_CONTACTS check on Android M and later. Address and lat/lng come back from LocationActivity.
 * Both results arrive in onActivityResult, told apart by request codes 10001 and 10002. Submitting
 * builds one ContactAddRequest from the form and the stored fields, and on success sets result
 * 10001 and finishes.
 */
package com.beldetec.doafavour_user.ui.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.contact.ContactAddRequest;
import com.beldetec.doafavour_user.http.bean.contact.ContactAddResponse;
import com.beldetec.doafavour_user.http.bean.contact.ContactPersonInfoBean;
import com.beldetec.doafavour_user.http.bean.contact.ContactPersonInfoRequest;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.ui.location.LocationActivity;
import com.beldetec.doafavour_user.util.NumberUtils;

import retrofit2.Call;

public class EditContactActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.contact_radio_group_man)
    RadioButton contactRadioGroupMan;
    @BindView(R.id.contact_radio_group_woman)
    RadioButton contactRadioGroupWoman;
    @BindView(R.id.contact_name)
    EditText contactName;
    @BindView(R.id.contact_phone_number)
    EditText contactPhoneNumber;
    @BindView(R.id.contact_addr)
    TextView contactAddr;
    @BindView(R.id.contact_detail_addr)
    EditText contactDetailAddr;

    /**
     * Comes from the "id" extra and is overwritten by the server's id in updateUi. It is sent
     * unchanged with the submit request, so in add mode it is null unless the caller passed one.
     */
    private String id;
    /**
     * Latitude sent on submit; stays 0 until updateUi or a location result sets it.
     */
    private double endLatitude;
    private double endLongitude;
    /**
     * Chooses between EDIT_CONTACT and ADD_CONTACT; read by initData and initTopBar.
     */
    private int type;
    public static final int EDIT_CONTACT = 0;
    public static final int ADD_CONTACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_edit_contact);
        ButterKnife.bind(this);
        // Checked before initData so add mode always submits a sex; in edit mode updateUi may
        // switch it once the response arrives.
        contactRadioGroupMan.setChecked(true);
        // initData must run before initTopBar, because the title depends on the type that initData
        // reads.
        initData();
        initTopBar();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // A missing "type" extra defaults to 0, which equals EDIT_CONTACT, so callers must pass
        // ADD_CONTACT explicitly to skip the fetch.
        type = getIntent().getIntExtra("type", 0);
        if (type == EDIT_CONTACT) {
            ContactPersonInfoRequest request = new ContactPersonInfoRequest(this.id, UserData.getToken(this));
            // The request is asynchronous, so the form keeps its defaults until the reply arrives.
            // A failed call or an unsuccessful result leaves the form as it is.
            RetrofitClient.getInstance().getContactInfo(this, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<ContactPersonInfoBean>>() {
                @Override
                public void onResponse(Call<HttpResult<ContactPersonInfoBean>> call, HttpResult<ContactPersonInfoBean> httpResult) {
                    if (httpResult.isSuccessful()) {
                        updateUi(httpResult.getData());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<ContactPersonInfoBean>> call, Throwable t) {

                }
            });
        }

    }

    private void updateUi(ContactPersonInfoBean data) {
        // Sex 0 maps to man and any other value to woman, which mirrors the 0/1 encoding in
        // onViewClicked.
        if (data.getSex() == 0) {
            contactRadioGroupMan.setChecked(true);
        } else {
            contactRadioGroupWoman.setChecked(true);
        }
        contactName.setText(data.getName());
        contactPhoneNumber.setText(data.getPhone());
        contactAddr.setText(data.getAddr());
        contactDetailAddr.setText(data.getAddrDetail());
        this.id = data.getId();
        // The server returns the coordinates as strings, so they are parsed here into the doubles
        // that the submit request sends.
        this.endLatitude = NumberUtils.parseDouble(data.getLat());
        this.endLongitude = NumberUtils.parseDouble(data.getLng());
    }

    private void initTopBar() {
        mTopBar.addLeftImageButton(R.drawable.ic_back, 2333)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        // The pending transition is set right after finish so that the screen
                        // leaves with the slide-out-right animation.
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                    }
                });
        if (type == EDIT_CONTACT)
            mTopBar.setTitle("编辑");
        else
            mTopBar.setTitle("增加");
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        // One request serves both add and edit. Text fields are trimmed, and the coordinates are
        // whatever was last loaded or picked, or 0 if neither happened.
        ContactAddRequest request = new ContactAddRequest();
        request.setId(this.id);
        request.setToken(UserData.getToken(this));
        request.setName(contactName.getText().toString().trim());
        request.setAddr(contactAddr.getText().toString().trim());
        request.setAddrDetail(contactDetailAddr.getText().toString().trim());
        request.setPhone(contactPhoneNumber.getText().toString().trim());
        if (contactRadioGroupMan.isChecked()) {
            request.setSex(0);
        } else {
            request.setSex(1);
        }
        request.setLat(endLatitude);
        request.setLng(endLongitude);

        RetrofitClient.getInstance().addContactInfo(this, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<ContactAddResponse>>() {
            @Override
            public void onResponse(Call<HttpResult<ContactAddResponse>> call, HttpResult<ContactAddResponse> httpResult) {
                if (httpResult.isSuccessful()) {
                    Toast.makeText(EditContactActivity.this, "添加联系人成功", Toast.LENGTH_SHORT).show();
                    // Result code 10001 lets the calling screen know that a contact was saved.
                    setResult(10001);
                    finish();
                } else {
                    Toast.makeText(EditContactActivity.this, "添加联系人失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ContactAddResponse>> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.autoPhone)
    public void onViewClicked2() {

        // Below Android M, permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(
                        Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10001);
            } else {
                // Request code 50001 is matched in onRequestPermissionsResult, which opens the
                // picker once access is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 50001);
            }
        } else {
            startActivityForResult(new Intent(
                    Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The picker is reopened only when the permission is granted; a denial or an empty result
        // array does nothing.
        if (requestCode == 50001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(
                    Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10001 is the contact picker; RESULT_OK excludes a cancelled pick.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {

            ContentResolver contentResolver = getContentResolver();

            Uri contactData = data.getData();

            // The returned contact URI gives a single contact row, and its _ID is used to look up
            // phone rows in the phone data table.
            Cursor cursor = managedQuery(contactData, null, null, null,
                    null);
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);
            // Only the first phone row is used. A contact with no phone number leaves the name and
            // phone fields unchanged.
            if (phone.moveToNext()) {
                // The display name is read from the contact row, not from the phone row.
                String userName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String usernumber = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                contactPhoneNumber.setText(usernumber);
                contactName.setText(userName);
            }
            // The phone cursor came from the ContentResolver and is closed here. The managed
            // cursor's lifetime is left to the activity.
            phone.close();
        } else if (resultCode == 200 && requestCode == 10002) {
            contactAddr.setText(data.getStringExtra("address"));
            endLatitude = data.getDoubleExtra("lat", 0);
            endLongitude = data.getDoubleExtra("lng", 0);
        }

    }

    @OnClick(R.id.contact_addr)
    public void onViewClicked3() {
        // Request code 10002 must match the branch in onActivityResult that reads the address and
        // coordinates.
        LocationActivity.startResult(this, 10002);
    }
}

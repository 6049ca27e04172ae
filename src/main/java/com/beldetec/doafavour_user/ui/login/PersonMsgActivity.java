/*
 * Shows and edits the signed-in user's profile: nickname, contact, birthday with its derived
 * constellation and age, sex, signature and avatar. initView binds the views and loads the current
 * profile through getUserInfo in both modes. The launch extra "state" decides whether a skip
 * button appears and where a successful save leads. Changing the avatar runs pick, then crop, then
 * upload through onActivityResult. outputFile is shared between those steps and saved across
 * re-creation, and the uploaded image URL is kept in imgurl until completeInfo sends it; each
 * server call carries the token from UserData.
 */
package com.beldetec.doafavour_user.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.user.GetUserInfoBean;
import com.beldetec.doafavour_user.http.bean.user.UploadHeadBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.user.CompleteInfoRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.GetUserInfoRequestBean;
import com.beldetec.doafavour_user.ui.MainActivity;
import com.beldetec.doafavour_user.util.AgeUtil;
import com.beldetec.doafavour_user.util.GlideUtil;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.util.StorageUtil;
import com.beldetec.doafavour_user.util.Utils;
import com.beldetec.doafavour_user.widget.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PersonMsgActivity extends BaseActivity
{
    @BindView(R.id.textView_submit)
    TextView textViewSubmit;
    @BindView(R.id.pm_head_iv)
    CircleImageView pmHeadIv;
    @BindView(R.id.pm_name_tv)
    EditText pmNameTv;
    @BindView(R.id.pm_tel_tv)
    EditText pmTelTv;
    @BindView(R.id.pm_birthday_tv)
    TextView pmBirthdayTv;
    @BindView(R.id.pm_galaxy_tv)
    TextView pmGalaxyTv;
    @BindView(R.id.pm_age_tv)
    TextView pmAgeTv;
    @BindView(R.id.pm_sex_man)
    RadioButton pmSexMan;
    @BindView(R.id.pm_sex_women)
    RadioButton pmSexWomen;
    @BindView(R.id.pm_sex_rg)
    RadioGroup pmSexRg;
    @BindView(R.id.pm_sig_tv)
    EditText pmSigTv;

    /**
     * Passes state as an int extra; initView and completeInfo both read it back with a default of
     * 0, so a start without the extra behaves like state 0.
     */
    public static void start(Context context, int state) {//state 0 注册 1 编辑
        Intent starter = new Intent(context, PersonMsgActivity.class);
        starter.putExtra("state", state);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pm);
        ButterKnife.bind(this);
        // State 0 reveals the top-right skip button, which opens the home page without saving; any
        // other value only changes the title. Both branches fetch the existing profile to prefill
        // the fields.
        if(getIntent().getIntExtra("state",0)==0){
            textViewSubmit.setVisibility(View.VISIBLE);
            textViewSubmit.setText("跳过");
            setTitle("完善个人资料");
            getUserInfo();
        }
        else{
            setTitle("编辑个人资料");
            getUserInfo();
        }


    }

    @OnClick({R.id.pm_head, R.id.pm_birthday, R.id.pm_submit, R.id.textView_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pm_head:
                // Allows one photo, with camera and without preview; the choice returns to
                // onActivityResult under PHOTO_REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start(PersonMsgActivity.this, PHOTO_REQUEST_CODE);
                break;
            case R.id.pm_birthday:
                showTimePicker();
                break;
            case R.id.pm_submit:
                // Nickname is the only field checked here; every other field may be sent empty.
                if (pmNameTv.getText().toString().isEmpty()) {
                    toast("请输入昵称");
                } else {
                    completeInfo();
                }
                break;
            case R.id.textView_submit://跳过
                MainActivity.start(context,MainActivity.PAGE_HOME);
                break;


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop does nothing, leaving the shown avatar and imgurl as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_CODE) {
                List<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");

                if (photos == null || photos.size() == 0) {
                    return;
                }
                // Only the first path is used, matching the count of 1 set on the picker. A new
                // output file is taken for each crop, and CROP_REQUEST_CODE sends the crop result
                // to the branch below.
                String path = photos.get(0);
                outputFile = StorageUtil.getOutputFile();
                Utils.startCrop(this, new File(path), outputFile, CROP_REQUEST_CODE);
            }

            if (requestCode == CROP_REQUEST_CODE) {
                // Uses the outputFile set by the earlier photo result, kept by
                // onSaveInstanceState if the screen was re-created meanwhile.
                uploadHead(outputFile.getAbsolutePath());
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the crop target survives re-creation while the crop screen is
        // in front.
        outState.putSerializable("outputFile", outputFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        outputFile = (File) savedInstanceState.getSerializable("outputFile");
    }

    /**
     * Sends the cropped image as multipart part "uploadfile". If the file does not exist, nothing
     * is sent and no message is shown.
     */
    private void uploadHead(String absolutePath) {

        File imgFile = new File(absolutePath);

        if (imgFile.exists()) {
            RequestBody requestImgFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            MultipartBody.Part requestImgPart =
                    MultipartBody.Part.createFormData("uploadfile", imgFile.getName(), requestImgFile);

            RetrofitClient.getInstance().uploadHead(context,requestImgPart, UserData.getToken(context), new OnHttpResultListener<HttpResult<UploadHeadBean>>() {
                @Override
                public void onResponse(Call<HttpResult<UploadHeadBean>> call, HttpResult<UploadHeadBean> httpResult) {
                    if (httpResult.isSuccessful()) {
                        // getShowUrl is used only to display the new avatar; getImageUrl is kept
                        // for the next completeInfo.
                        GlideUtil.loadHead(context, httpResult.getData().getShowUrl(), pmHeadIv);
                        imgurl = httpResult.getData().getImageUrl();
                    } else {
                        toast(httpResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<UploadHeadBean>> call, Throwable t) {

                }
            });

        }
    }


    private void completeInfo() {
        CompleteInfoRequestBean requestBean = new CompleteInfoRequestBean();
        requestBean.setNickName(pmNameTv.getText().toString());
        // Without a successful upload the head URL stays unset, so the save carries no avatar
        // change.
        if (imgurl != null && !imgurl.isEmpty()) {
            requestBean.setHeadUrl(imgurl);
        }
        requestBean.setContact(pmTelTv.getText().toString());

        // An empty birthday text is sent as an empty string; otherwise the displayed formatted
        // date is sent as is.
        if (pmBirthdayTv.getText().toString().isEmpty()) {
            requestBean.setBirthDay("");
        } else {
            requestBean.setBirthDay(pmBirthdayTv.getText().toString());
        }

        // Sex is 1 when the male button is checked and 2 otherwise, including when neither is
        // checked; getUserInfo reads 1 the same way when loading.
        if (pmSexMan.isChecked()) {
            requestBean.setSex(1);
        } else {
            requestBean.setSex(2);
        }
        requestBean.setSignature(pmSigTv.getText().toString());


        RetrofitClient.getInstance().completeInfo(context, new HttpRequest<CompleteInfoRequestBean>(requestBean),UserData.getToken(this), new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                if (httpResult.isSuccessful()) {
                    // In state 0 a successful save moves on to the home page; in edit mode the
                    // screen closes back to its caller.
                    if(getIntent().getIntExtra("state",0)==0){
                        toast("编辑成功");
                        MainActivity.start(context,MainActivity.PAGE_HOME);
                    }
                    else
                    {
                        toast("修改成功");
                        finish();
                    }

                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

            }
        });
    }

    private void showTimePicker() {
        // Year-month-day picker limited to 1940 through the current year, opening at today.
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        final Date now = new Date();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        pvTime.setRange(1940, year);



        pvTime.setTime(now);


        pvTime.setTitle("选择生日");
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                    // The year range still allows later days of the current year, so dates after
                    // now are refused here. For example, in March, picking December of the same
                    // year shows the toast and changes nothing.
                    if(now.before(date)){
                        toast("请选择现在之前的时间");
                }
                    else {
                        // An accepted date sets the birthday text, and the constellation and age
                        // are computed from the same Date.
                        pmBirthdayTv.setText(FormatUtils.formatDate(FormatUtils.toMillis(date)));
                        pmGalaxyTv.setText(AgeUtil.getConstellation(date));
                        pmAgeTv.setText(String.valueOf(AgeUtil.getAgeByBirthday(date)));
                    }
            }
        });
        pvTime.show();
    }

    /**
     * Crop target: set when a photo is picked, read when the crop result arrives.
     */
    private File outputFile;

    private static final int PHOTO_REQUEST_CODE = 1000;
    private static final int CROP_REQUEST_CODE = 1001;
    /**
     * Server image URL from the last successful upload; null until then.
     */
    private String imgurl;



    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Fills the form from the server profile. Constellation and age are derived only when the
        // birthday string is non-empty, after parsing it with FormatUtils.getDate. Any sex value
        // other than 1 checks the women button.
        RetrofitClient.getInstance().getUserInfo(context, new HttpRequest<GetUserInfoRequestBean>(new GetUserInfoRequestBean()), UserData.getToken(context), new OnHttpResultListener<HttpResult<GetUserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    pmNameTv.setText(httpResult.getData().getNickName());
                    pmTelTv.setText(httpResult.getData().getPhone());
                    pmBirthdayTv.setText(httpResult.getData().getBirthDay());
                    if(!httpResult.getData().getBirthDay().isEmpty()){
                        pmGalaxyTv.setText(AgeUtil.getConstellation(FormatUtils.getDate(httpResult.getData().getBirthDay())));
                        pmAgeTv.setText(String.valueOf(AgeUtil.getAgeByBirthday(FormatUtils.getDate(httpResult.getData().getBirthDay()))));

                    }
                    if (httpResult.getData().getSex() == 1) {
                        pmSexMan.setChecked(true);
                    } else {
                        pmSexWomen.setChecked(true);
                    }
                    pmSigTv.setText(httpResult.getData().getSignature());
                    GlideUtil.loadHead(context, httpResult.getData().getHeadUrl(), pmHeadIv);

                } else {
                    Toast.makeText(context, httpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoBean>> call, Throwable t) {

            }
        });
    }
}

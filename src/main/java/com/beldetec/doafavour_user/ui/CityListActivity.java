/*
 * Lets the user pick a city from a server-supplied list and hands the choice back to the caller.
 * start launches it for a result from an Activity or a Fragment. initView binds the views, builds
 * the adapter and then requests the list from RetrofitClient, whose callback fills the adapter.
 * Tapping a row passes that city to save, which stores its name and id in UserData, returns the
 * bean under the key GetCityListBean with RESULT_OK and finishes. doUserChooseCity reports the
 * choice to the server with the user's token and calls save only when the server accepts it.
 */
package com.beldetec.doafavour_user.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.GetCityListBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.request_bean.DoUserChooseCityRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;

import java.util.List;

import retrofit2.Call;

public class CityListActivity extends BaseActivity {


    @BindView(R.id.list)
    RecyclerView mList;

    public static void start(Activity context, int requestCode) {
        Intent starter = new Intent(context, CityListActivity.class);
        context.startActivityForResult(starter, requestCode);
    }
    /**
     * Starting from the fragment routes the result to that fragment's onActivityResult rather than
     * only to its host activity.
     */
    public static void start(Fragment context, int requestCode) {
        Intent starter = new Intent(context.getActivity(), CityListActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_city);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        setTitle("城市选择");
        // The adapter is created before the request starts, because the response callback writes
        // into it.
        initList();
        getList();
    }

    private void getList() {
        RetrofitClient.getInstance().getCityList(context, new OnHttpResultListener<HttpResult<List<GetCityListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> httpResult) {
                if (httpResult.isSuccessful()) {
                    // Null data leaves the adapter with its initial null list.
                    if (httpResult.getData() != null) {
                        adapter.setData(httpResult.getData());
                    }
                } else {
                    toast(httpResult.getMsg());
                }
            }

            // Network failures are ignored, leaving the list unchanged and showing no message.
            @Override
            public void onFailure(Call<HttpResult<List<GetCityListBean>>> call, Throwable t) {

            }
        });

    }

    private BaseRecyclerAdapter<GetCityListBean> adapter;

    private void initList() {
        setVerticalRecyclerView(mList);
        // Created with no data; rows appear only after getList calls setData.
        adapter = new BaseRecyclerAdapter<GetCityListBean>(CityListActivity.this, null, false) {

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_city;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, final int position, GetCityListBean item) {
                holder.setText(R.id.item_city_name, item.getCityName());
            }
        };
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data list.
                save(adapter.getData().get(position));
            }
        });
    }

    private void doUserChooseCity(final GetCityListBean bean) {
        DoUserChooseCityRequestBean requestBean = new DoUserChooseCityRequestBean();
        requestBean.setCityId(bean.getCityId());
        RetrofitClient
                .getInstance()
                .doUserChooseCity(
                        context,
                        UserData.getToken(CityListActivity.this),
                        new HttpRequest<>(requestBean),
                        new OnHttpResultListener<HttpResult<String>>() {
                            @Override
                            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                                // The city is stored locally only after the server accepts it;
                                // otherwise the server's message is shown and the screen stays
                                // open.
                                if (httpResult.isSuccessful()) {
                                    save(bean);
                                }
                                else {
                                    toast(httpResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

                            }
                        });
    }

    private void save(GetCityListBean bean) {
        UserData.getInstance().setCity(context, bean.getCityName());
        UserData.getInstance().setCityId(context, bean.getCityId());
        Intent intent = new Intent();
        // Callers read the chosen city back under this key; putExtra accepts the bean only because
        // it is Serializable or Parcelable.
        intent.putExtra("GetCityListBean", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}

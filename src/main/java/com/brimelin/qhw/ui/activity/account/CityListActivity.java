/*
 * Lets the user pick a city from the province passed in the 'cityInfo' extra, and returns both
 * city and province to the caller. initViews reads that extra and wires the grid before showCities
 * copies the province's items into the adapter's list, so the order in onCreate matters. Tapping a
 * cell sends back the city's name and ID plus the province's ID and name with result code 2. The
 * change-province row and the back view both just close the screen.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.AreaInfo;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.CityListAdapter;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.txt_province_name)
    TextView txt_province_name;

    private CityListAdapter cityListAdapter;
    private List<AreaInfo> cities = new ArrayList<>();
    /**
     * Null when the extra is missing. In that case showCities leaves the grid empty and the
     * province label unset.
     */
    private AreaInfo provinceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_activity);
        ButterKnife.bind(this);
        initViews();
        showCities();
    }

    private void initViews() {
        provinceInfo = (AreaInfo) getIntent().getSerializableExtra("cityInfo");

        alwaysMarqueeTextView.setText("选择城市");
        cityListAdapter = new CityListAdapter(this,cities);
        gridView.setAdapter(cityListAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cities directly, which is the same list the adapter displays.
                AreaInfo cityBean = cities.get(position);
                Intent intent = new Intent();
                intent.putExtra("cityName",cityBean.getName());
                intent.putExtra("ID",cityBean.getID());
                intent.putExtra("provinceID",provinceInfo.getID());
                intent.putExtra("province",provinceInfo.getName());
                // Result code 2, not RESULT_OK, is what a reader of this result must check for.
                CityListActivity.this.setResult(2,intent);
                finish();
            }
        });
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    @OnClick(R.id.change_province_layout)
    public void change_province_layout(View view) {
        finish();
    }

    public void showCities() {
        if (provinceInfo != null) {
            txt_province_name.setText("当前省份:" + provinceInfo.getName());
            List<AreaInfo> itemList = provinceInfo.getItems();
            cities.addAll(itemList);
            cityListAdapter.notifyDataSetChanged();
        }
    }


}

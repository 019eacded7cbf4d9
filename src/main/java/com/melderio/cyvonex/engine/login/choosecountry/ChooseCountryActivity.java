/*
 * Shows country names with their dial codes in a plain list. A tap stores the chosen dial code in
 * PhoneCountryUtil and closes the screen, so the screen that opened it reads the code back in its
 * onResume. The type extra picks which country list the presenter fetches. The presenter answers
 * through onLoadCountrySuccess, which refills both the bean list and the adapter rows.
 */
package com.melderio.cyvonex.engine.login.choosecountry;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melderio.cyvonex.engine.account.data.dto.CountryCodeType;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.choosecountry.bean.CountryBean;
import com.melderio.cyvonex.engine.login.utils.PhoneCountryUtil;

import java.util.ArrayList;
import java.util.List;

/** Lists the country codes that CountryCodePresenter loads; a tap makes that dial code the current one. */
@Route(path = "/user/choose_country")
public class ChooseCountryActivity extends MVPBaseActivity<CountryCodeContract.View, CountryCodePresenter<CountryCodeContract.View>>
        implements CountryCodeContract.View {

    /**
     * Kept in the same order as the adapter's rows, so a tapped position indexes the matching
     * bean.
     */
    private final List<CountryBean> countries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_activity_choose_country;
    }

    @Override
    public CountryCodePresenter<CountryCodeContract.View> createPresenter() {
        // CountryCodePresenter is abstract, so an empty anonymous subclass is enough to use it.
        return new CountryCodePresenter<CountryCodeContract.View>() {
        };
    }

    @Override
    public void initView() {
        ListView list = findViewById(R.id.country_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PhoneCountryUtil.setDialCode(countries.get(position).getDialCode());
            finish();
        });
    }

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("type");
        // Falls back to SIGNUP when the type extra is missing or matches no enum value.
        CountryCodeType codeType = CountryCodeType.SIGNUP;
        for (CountryCodeType t : CountryCodeType.values()) {
            if (t.value.equals(type)) codeType = t;
        }
        mPresenter.getCountryCodeList(codeType);
    }

    @Override
    public void onLoadCountrySuccess(List<CountryBean> countryCodes, List<CountryBean> countryCodeRemind) {
        countries.clear();
        countries.addAll(countryCodes);
        adapter.clear();
        for (CountryBean c : countryCodes) {
            adapter.add(c.getName() + "  +" + c.getDialCode());
        }
    }
}

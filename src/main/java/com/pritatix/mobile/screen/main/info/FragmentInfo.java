/*
 * Shows a tab strip of 15 news channels, each page a TabInfoFragment; in type 2 mode it also shows
 * a header with the date, weekday and lunar date plus a slide-unlock hint, and the tabs are
 * invisible. onCreate reads the type from the arguments, and onCreateView binds the views, sets
 * the header and sid, then marks the view as created. initData is called from setUserVisibleHint,
 * onCreateView and onActivityCreated. Only the first call that finds the view created and the page
 * visible builds the adapter and links it to the pager and tabs. onDestroyView clears both flags,
 * so the next view goes through the same build.
 */
package com.pritatix.mobile.screen.main.info;

import app.common.core.util.LunarDate;
import app.common.core.log.LogUtils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pritatix.mobile.R;
import com.pritatix.mobile.adapter.CustomFragmentPagerAdapter;
import com.pritatix.mobile.baidu.BaiduInfoPresenter;
import com.pritatix.mobile.screen.BaseFragment;
import com.pritatix.mobile.widget.CustomViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Host page for the channel tabs; the tab pager is built once per view, only after the view exists
 * and the page is visible to the user.
 */
public class FragmentInfo extends BaseFragment {
    /**
     * Set in onCreate from the "type" argument, or 1 when that key is absent; with no arguments
     * bundle at all it stays 0, which also takes the non-2 branch in onCreateView.
     */
    public int fragmentType; // 页面类型，为 2 时显示日期与滑动解锁提示
    /**
     * True from the end of onCreateView until onDestroyView; initData checks it so it never
     * touches the bound view fields before they exist.
     */
    public boolean viewCreated = false;
    /**
     * Set only after the pager has been built; it stops later initData calls from building the
     * pages again for the same view.
     */
    public boolean dataInitialized = false;
    // -------------------------------------------------------------------------------------
    // Views
    // -------------------------------------------------------------------------------------
    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager_info)
    public CustomViewPager viewPager;
    @BindView(R.id.silde_unlock)
    public TextView slideUnlock;
    @BindView(R.id.tv_data)
    public TextView tv_data;

    /**
     * Handed to every TabInfoFragment page; both branches of onCreateView assign the same value,
     * so it does not depend on the type.
     */
    public String sid;
    public CustomFragmentPagerAdapter pagerAdapter;

    // -------------------------------------------------------------------------------------
    // LifeCycles
    // -------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt("type", 1);
        }
        LogUtils.d("Baidu", "FragmentInfo onCreate");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("Baidu", "FragmentInfo setUserVisibleHint: " + isVisibleToUser);
        // This call can come while no view exists; initData then returns early, and the later
        // calls from onCreateView or onActivityCreated try again.
        initData();
    }


    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);
        // Fills tabLayout, viewPager, slideUnlock and tv_data through FragmentInfo_ViewBinding;
        // every view access below depends on it.
        ButterKnife.bind(this, rootView);
        if (fragmentType == 2) {
            // Any exception while building the date text leaves tv_data with its layout text; the
            // visibility changes after the try still run.
            try {
                // Month and day only, e.g. "03月07日"; the weekday and the lunar date are
                // appended after it.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                Calendar calendar = Calendar.getInstance();
                // Built from the same calendar instance; its toString supplies the lunar part
                // appended after "农历".
                LunarDate lunarDate = new LunarDate(calendar);
                String week = "";
                // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday, so 4 maps to
                // 星期三; any other value leaves week empty.
                switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                    case 1:
                        week = "星期日";
                        break;
                    case 2:
                        week = "星期一";
                        break;
                    case 3:
                        week = "星期二";
                        break;
                    case 4:
                        week = "星期三";
                        break;
                    case 5:
                        week = "星期四";
                        break;
                    case 6:
                        week = "星期五";
                        break;
                    case 7:
                        week = "星期六";
                        break;
                    default:
                        break;
                }
                // Joins month-day, a space, the weekday, a space, then "农历" and the lunar text,
                // all taken from the device clock when the view is created.
                tv_data.setText(dateFormat.format(new Date()) + " " + week + " 农历" + lunarDate.toString());
            } catch (Exception e) {
            }
            slideUnlock.setVisibility(View.VISIBLE);
            tv_data.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the tab strip's space in the layout; initData still
            // links the tabs to the pager.
            tabLayout.setVisibility(View.INVISIBLE);
            sid = "a14d5666";
        } else {
            slideUnlock.setVisibility(View.GONE);
            tv_data.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            sid = "a14d5666";
        }
        // Set only after the views are bound and sid is assigned, so the initData call just below
        // can build the pager if the page is already visible.
        viewCreated = true;
        LogUtils.d("Baidu", "FragmentInfo onCreateView");
        initData();
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d("Baidu", "FragmentInfo onViewCreated");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d("Baidu", "FragmentInfo onActivityCreated");
        // A further attempt once the host activity is created; it returns at once if onCreateView
        // already built the pager.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view needs its own tab pager, so initData builds it again.
        viewCreated = false;
        dataInitialized = false;
    }


    // -------------------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------------------

    public final void initData() {
        // Returns without doing anything when the pager is already built for this view, or when no
        // view is bound yet.
        if (dataInitialized || !viewCreated) {
            return;
        }
        // When the page is hidden nothing is built and dataInitialized stays false, so the next
        // setUserVisibleHint(true) builds it.
        if (getUserVisibleHint()) {
            LogUtils.d("Baidu", "FragmentInfo initData");
            // tab列表显示
            String[] tabs = {
                    "推荐", "娱乐",
                    "视频", "热讯",
                    "健康", "军事",
                    "母婴", "生活",
                    "游戏", "汽车",
                    "财经", "科技",
                    "热点", "体育",
                    "搞笑",
            };
            // Fifteen titles in the same order as the fifteen pages added below; for example,
            // index 1 is 娱乐 and the entertainment channel page.
            ArrayList<String> mListTitles = new ArrayList<>(Arrays.asList(tabs));
            // The channel pages are this fragment's children, so they follow its view.
            pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
            pagerAdapter.titles = mListTitles;
            // fragment集合
            ArrayList<Fragment> mFragments = new ArrayList<>();
            // Every page gets the same sid and its own channel, and newInstance stores both in
            // that page's arguments.
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_ENTERTAINMENT));          //娱乐
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_VIDEO));              //视频
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTNEWS));                //热讯
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_HEALTH));                //健康
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_SOLDIER));               //军事
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_BABY));               //母婴
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_LIFE));                //生活
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_GAME));               //游戏
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_CAR));               //汽车
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_FINANCE));            //财经
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_SCIENCE));        //科技
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTSPOT));          //热点
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_SPORT));               //体育
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_JOKE));        //搞笑
            pagerAdapter.fragments = mFragments;
            // 适配器
            viewPager.setAdapter(pagerAdapter);
            // With the limit equal to the page count, 15, every page stays within range of any
            // position, so the pager keeps pages alive instead of destroying them as the user
            // swipes.
            viewPager.setOffscreenPageLimit(mListTitles.size());
            // 绑定
            tabLayout.setupWithViewPager(viewPager);
            dataInitialized = true;
        }
    }

}

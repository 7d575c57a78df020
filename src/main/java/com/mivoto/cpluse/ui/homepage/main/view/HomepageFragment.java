/*
 * Hosts a ViewPager of feature pages under a horizontal title strip, with both built from the same
 * dash-separated list of page keys kept in AppArgs, so a title and its page share an index. Title
 * clicks move the pager, and pager callbacks are forwarded to HomepagePresenter, which moves the
 * title highlight. A popup lets the user move keys between a selected and an unselected grid,
 * saves both lists, and rebuilds pager and titles when the selection changed. After a finished
 * foreground sync, pages are added or dropped according to the bound device type. A HardSdk
 * callback drives a progress bar, and the EventBus and HardSdk registrations made in onCreateView
 * are undone in onDestroyView.
 */
package com.mivoto.cpluse.ui.homepage.main.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.eventbus.DeviceBound;
import com.mivoto.cpluse.eventbus.ExercisePageChange;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.ui.adapter.MyViewPager;
import com.mivoto.cpluse.ui.adapter.TitlebarListAdapter;
import com.mivoto.cpluse.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.cpluse.ui.homepage.main.model.HomeViewpagerAdapter;
import com.mivoto.cpluse.ui.homepage.main.model.TitleAdapter;
import com.mivoto.cpluse.ui.homepage.main.model.entity.TitleBean;
import com.mivoto.cpluse.ui.homepage.main.otherinterface.IRecyclerViewItemClickListener;
import com.mivoto.cpluse.ui.homepage.main.presenter.HomepagePresenter;
import com.mivoto.cpluse.ui.homepage.main.viewinterface.IHomepageView;
import com.mivoto.cpluse.ui.homepage.tiwen.TiwenFragment2;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own page-change listener, title-click listener and presenter view, so pager,
 * title strip and presenter all call back into this one object.
 */
public class HomepageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IRecyclerViewItemClickListener, IHomepageView {
    /**
     * Six offscreen pages are kept on each side of the current one, so switching among the
     * configured pages mostly reuses live fragments instead of recreating them.
     */
    private MyViewPager viewPager;
    private Toolbar toolbar;
    private FragmentManager fragmentManager;
    private RecyclerView titleRecyclerView;
    /**
     * Its selected position is read by setupTitleItems to keep the highlighted title across
     * rebuilds, so it must exist before the first rebuild.
     */
    private TitleAdapter titleAdapter;
    private HomepagePresenter presenter;

    /**
     * Null whenever no popup is open; restoreWindow clears it on dismiss, so the next showPopup
     * builds fresh grids from the stored page lists.
     */
    private PopupWindow popupWindow;

    ImageView shareButton;

    View rootView;

    String text = "";
    HomeViewpagerAdapter viewpagerAdapter;

    /**
     * True only between onCreateView and onDestroyView; the sync subscriber checks it so page
     * updates never touch views that are gone.
     */
    boolean viewCreated;
    final String logTag = "HomePageFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, null);
        // Registration here is paired with the unregister in onDestroyView; EventBus rejects a
        // second registration of the same subscriber, so the two must stay matched.
        EventBus.getDefault().register(this);
        // findViews has to run first because setupViews dereferences every field it assigns.
        findViews(rootView);
        setupViews();
        viewCreated = true;
        // Removed again in onDestroyView; while registered, SDK results toggle the progress bar
        // inflated above.
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void findViews(View rootView) {
        viewPager = (MyViewPager) rootView.findViewById(R.id.homepage_viewpager);
        titleRecyclerView = (RecyclerView) rootView.findViewById(R.id.titleListView);
        toolbar = (Toolbar) rootView.findViewById(R.id.homepage_toolbar);
        shareButton = (ImageView) rootView.findViewById(R.id.ivShare);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

    }

    /**
     * Shown and hidden only by sdkCallback, based on the result codes it receives.
     */
    ProgressBar progressBar;

    private void setupViews() {

        // Below Lollipop the toolbar is made to fit system windows itself and to draw into its
        // padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setFitsSystemWindows(true);
            toolbar.setClipToPadding(false);
        }

        fragmentManager = getChildFragmentManager();
        viewpagerAdapter = new HomeViewpagerAdapter(fragmentManager, AppArgs.getInstance(getContext()).getSelectedPage());
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(this);

        // The adapter is created before setupTitleItems because that method reads its selected
        // position and hands it the new beans.
        titleAdapter = new TitleAdapter(getContext());
        setupTitleItems(AppArgs.getInstance(getContext()).getSelectedPage());
        titleAdapter.setOnItemClickListener(this);
        titleRecyclerView.setAdapter(titleAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(linearLayoutManager);
        titleRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Page callbacks forward to the presenter, so it has to exist before the pager starts
        // reporting scrolls and selections.
        presenter = new HomepagePresenter(HomepageFragment.this);
        viewPager.setCurrentItem(0);

        shareButton.setOnClickListener(v -> onShareClick(v));
    }

    /**
     * Ignores the click while the popup is already open, and refuses with a toast while
     * TiwenFragment2 reports a measurement in progress.
     */
    private void onShareClick(View v) {
        if(popupShowing){
            return;
        }
        if(TiwenFragment2.isMeasuring) {
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
            return;
        }
        showPopup(v);
    }


    /**
     * Set after the popup is shown and cleared in restoreWindow; it blocks a second popup while
     * one is visible.
     */
    boolean popupShowing;

    /**
     * Builds and shows the page editor only when no popup exists; the two grids share their lists
     * and adapters with the click lambdas, which move items between them in place.
     */
    void showPopup(View v){

        if(popupWindow==null){

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_titlebar, null);
            contentView.findViewById(R.id.rlBackground).setOnClickListener(v1 -> dismissPopup(v1));

            popupWindow = new PopupWindow(getContext());
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // 设置菜单内容 popupView
            popupWindow.setContentView(contentView);

            final GridView selectListView = (GridView) contentView.findViewById(R.id.selectGridView);
            final GridView unSelectListView = (GridView) contentView.findViewById(R.id.unSelectGridView);

            // The selected list is loaded first; that call also records previousSelectedPages,
            // which saveSelection compares against.
            final List<TitleBean> selectedItems = loadTitleItems(true);
            final List<TitleBean> unSelectedItems = loadTitleItems(false);

            final TitlebarListAdapter selectListadapter = new TitlebarListAdapter(getContext(), selectedItems);
            final TitlebarListAdapter unSelectListadapter = new TitlebarListAdapter(getContext(), unSelectedItems);

            selectListView.setAdapter(selectListadapter);
            unSelectListView.setAdapter(unSelectListadapter);


            // The activity window is dimmed to 40 percent alpha behind the popup; the same
            // LayoutParams object is handed to restoreWindow so it can be set back to full alpha.
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            layoutParams.alpha = 0.4f;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(layoutParams);

            // Any dismissal, whether by background tap, outside touch or save, runs restoreWindow,
            // so the dim and the popup state are always reset.
            popupWindow.setOnDismissListener(()->restoreWindow(layoutParams));

            // A non-null background lets the outside-touch setting dismiss the popup on older
            // platform versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            int spaceInDP = 24;
            // The 24 dp spacing is converted to pixels and applied as a negative vertical offset,
            // which pulls the popup up over the share button.
            popupWindow.showAsDropDown(shareButton, 0, -DensityUtils.dip2px(spaceInDP));
            popupShowing = true;

            selectListView.setOnItemClickListener((parent, view, position, id) -> moveToUnselected(selectedItems, unSelectedItems, selectListadapter, unSelectListadapter, parent, view, position, id));
            unSelectListView.setOnItemClickListener((parent, view, position, id) -> moveToSelected(unSelectedItems, selectedItems, selectListadapter, unSelectListadapter, parent, view, position, id));
            // The confirm view persists the current order of both grids; until it is tapped, moves
            // exist only in the in-memory lists.
            contentView.findViewById(R.id.txt).setOnClickListener(v1 -> saveSelection(selectedItems, unSelectedItems, v1));
        }


    }


    /**
     * Dismissing triggers the listener set in showPopup, which does the cleanup.
     */
    private void dismissPopup(View v) {
        popupWindow.dismiss();
    }


    /**
     * Clearing popupWindow and popupShowing lets the next share click build a new popup; alpha and
     * the dim flag are reverted on the activity window.
     */
    private void restoreWindow(WindowManager.LayoutParams layoutParams) {
        popupWindow = null;
        popupShowing = false;
        layoutParams.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);

    }


    /**
     * Moves the clicked item from the selected grid to the unselected one;
     * at least one page has to stay selected.
     */
    private void moveToUnselected(List<TitleBean> selectedItems, List<TitleBean> unSelectedItems, TitlebarListAdapter selectListadapter, TitlebarListAdapter unSelectListadapter
            , AdapterView<?> parent, View view, int position, long id) {

        // At least one page must stay selected: with selected [1,2], tapping 2 leaves [1] and
        // appends 2 to the unselected grid, and tapping 1 then only shows the toast.
        if (selectedItems.size() > 1) {
            // The item is flagged, appended to the other list, and only then removed by index,
            // because remove(position) shifts the remaining items.
            selectedItems.get(position).setSelected(false);
            unSelectedItems.add(selectedItems.get(position));
            selectedItems.remove(position);
            selectListadapter.notifyDataSetChanged();
            unSelectListadapter.notifyDataSetChanged();
        } else {
            Utils.showToast(getContext(), getString(R.string.reminOne));
        }
    }


    /**
     * Moves have no limit in this direction, and the item is appended, so a newly chosen page
     * becomes the last tab after saving.
     */
    private static void moveToSelected(List<TitleBean> unSelectedItems, List<TitleBean> selectedItems, TitlebarListAdapter selectListadapter, TitlebarListAdapter unSelectListadapter
            , AdapterView<?> parent, View view, int position, long id) {

        unSelectedItems.get(position).setSelected(true);
        selectedItems.add(unSelectedItems.get(position));
        unSelectedItems.remove(position);
        selectListadapter.notifyDataSetChanged();
        unSelectListadapter.notifyDataSetChanged();
    }


    /**
     * The stored selected-page string as it was when the popup was built; it is used to skip a
     * reload when nothing changed.
     */
    String previousSelectedPages;

    /**
     * Both lists are always written back to AppArgs, but pages are reloaded only when the new
     * selected string differs. For example, if the stored value was "1-2-" and the grids are
     * unchanged, the joined value is "1-2-" again and the popup just closes.
     */
    private void saveSelection(List<TitleBean> selectedItems, List<TitleBean> unSelectedItems, View v) {
        String newSelectedPagesString = joinTitleIds(selectedItems);
        String unSelectedPagesString = joinTitleIds(unSelectedItems);

        AppArgs.getInstance(getContext()).setSelectedPage(newSelectedPagesString);
        AppArgs.getInstance(getContext()).setUnSelectedPage(unSelectedPagesString);

        // The comparison is an exact string match, trailing dash included, so a reorder with the
        // same keys also counts as a change.
        if (newSelectedPagesString.equals(previousSelectedPages)) {
            popupWindow.dismiss();
            return;
        }

        popupWindow.dismiss();
        refreshPages();
    }

    /**
     * The pager fragments and the titles are rebuilt from the freshly stored string, keeping tabs
     * and pages aligned.
     */
    private void refreshPages() {
        viewpagerAdapter.reloadFragments(AppArgs.getInstance(getContext()).getSelectedPage());
        setupTitleItems(AppArgs.getInstance(getContext()).getSelectedPage());
    }

    /**
     * Each key is followed by a dash, so keys 1 and 3 give "1-3-" and an empty list gives "".
     * String.split drops trailing empty strings, so splitting "1-3-" on "-" yields just "1" and
     * "3".
     */
    private String joinTitleIds(List<TitleBean> items) {
        StringBuilder stringBuilder = new StringBuilder();
        for (TitleBean item : items) {
            stringBuilder.append(item.getKey()).append("-");

        }
        return stringBuilder.toString();
    }

    /**
     * Uses the same dash-after-each-item format as joinTitleIds, so page lists written here split
     * the same way when read back.
     */
    private String joinStrings(List<String> items) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : items) {
            stringBuilder.append(item).append("-");

        }
        return stringBuilder.toString();
    }


    /**
     * For true, returns the stored selected keys in their stored order. For false, returns keys
     * from the all-pages list that are not selected, in all-pages order. For example, all "1-2-3-"
     * and selected "2-" give unselected keys 1 and 3.
     */
    private List<TitleBean> loadTitleItems(boolean isSelected) {
        List<TitleBean> titles = new ArrayList<>();
        String[] pages;
        if (isSelected) {
            // Saved here so that saveSelection can tell whether the user changed anything.
            previousSelectedPages = AppArgs.getInstance(getContext()).getSelectedPage();
            pages = AppArgs.getInstance(getContext()).getSelectedPage().split("-");
        } else {
            String[] selectedPages = AppArgs.getInstance(getContext()).getSelectedPage().split("-");

            Log.d(logTag, "选中：" + new Gson().toJson(selectedPages));

            String[] selectedAllPages = AppArgs.getInstance(getContext()).getAllPage().split("-");
            List<String> unSelectedPagesIndex = new ArrayList<>();
            ArrayList<String> asList = new ArrayList<String>(Arrays.asList(selectedPages));
            for (String item : selectedAllPages) {
                // Matching is by exact key string against the split selected list, not a substring
                // test.
                if (!asList.contains(item)) {
                    unSelectedPagesIndex.add(item);
                }
            }
            pages = unSelectedPagesIndex.toArray(new String[unSelectedPagesIndex.size()]);
        }

        // Keys outside 1 to 9, such as the "0" placeholder written by updateUnsupportedPages,
        // produce no item, so the returned list can be shorter than the key list.
        for (String pageIndex : pages) {

            if (pageIndex.equals("1")) {
                titles.add(new TitleBean(1, R.mipmap.paobut_s, getString(R.string.sport), isSelected));
            } else if (pageIndex.equals("2")) {
                titles.add(new TitleBean(2, R.mipmap.yueliangt_s, getString(R.string.sleep), isSelected));
            } else if (pageIndex.equals("3")) {
                titles.add(new TitleBean(3, R.mipmap.xinvlt_s, getString(R.string.health), isSelected));
            } else if (pageIndex.equals("4")) {
                titles.add(new TitleBean(4, R.mipmap.chengtitle_s, getString(R.string.bodyfatSaid), isSelected));

            } else if (pageIndex.equals("5")) {
                titles.add(new TitleBean(5, R.mipmap.duanlian, getString(R.string.logexcise), isSelected));
            } else if (pageIndex.equals("6")) {
                titles.add(new TitleBean(6, R.mipmap.pressure_select_icon, getString(R.string.bloodPressure), isSelected));

            } else if (pageIndex.equals("7")) {
                titles.add(new TitleBean(7, R.mipmap.bloodoxygen_select_icon, getString(R.string.oxygen), isSelected));

            } else if (pageIndex.equals("8")) {
                titles.add(new TitleBean(8, R.mipmap.tem_select_icon, getString(R.string.wendu), isSelected));

            } else if (pageIndex.equals("9")) {
                titles.add(new TitleBean(9, R.mipmap.glass_select, "眼镜", isSelected));

            }

        }
        return titles;

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces titleItems with one bean per recognized key, then restores the highlight. If the
     * adapter still points at position 0, the first title is highlighted during the loop;
     * otherwise the previously selected position is kept after the loop.
     */
    private void setupTitleItems(String numbers) {
        titleItems = new ArrayList<>();

        String[] split = numbers.split("-");
        List<Drawable> drawables = new ArrayList<>();
        // The first key, used to highlight the first title on a fresh strip.
        String num = split[0];
        Log.d(logTag, "showSelectTitleItem num: " + num + " pages: " + numbers);
        int i = 0;
        for (String pageIndex : split) {

            if (pageIndex.equals("1")) {
                titleItems.add(new TitleBean(101, R.mipmap.paobu_us, R.mipmap.paobut_s, "运动", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));
            } else if (pageIndex.equals("2")) {
                titleItems.add(new TitleBean(102, R.mipmap.yueliang_us, R.mipmap.yueliangt_s, "睡眠", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));
            } else if (pageIndex.equals("3")) {
                titleItems.add(new TitleBean(103, R.mipmap.xinvl_us, R.mipmap.xinvlt_s, "健康", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));
            } else if (pageIndex.equals("4")) {
                titleItems.add(new TitleBean(104, R.mipmap.cheng_us, R.mipmap.chengt_s, "健康", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));
            } else if (pageIndex.equals("5")) {
                titleItems.add(new TitleBean(105, R.mipmap.duanlianweixuanzhong, R.mipmap.duanlian, "锻炼", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));
            } else if (pageIndex.equals("6")) {
                titleItems.add(new TitleBean(106, R.mipmap.pressure_noselect_icon, R.mipmap.pressure_select_icon, "血压", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));
            } else if (pageIndex.equals("7")) {
                titleItems.add(new TitleBean(107, R.mipmap.bloodoxygen_noselect_icon, R.mipmap.bloodoxygen_select_icon, "血氧", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));
            } else if (pageIndex.equals("8")) {
                titleItems.add(new TitleBean(108, R.mipmap.tem_noselect_icon, R.mipmap.tem_select_icon, "体温", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));
            } else if (pageIndex.equals("9")) {
                titleItems.add(new TitleBean(108, R.mipmap.glass_noselect, R.mipmap.glass_select, "眼镜", false));
                drawables.add(getResources().getDrawable(R.drawable.grdbg_active));

            }
            // The equality check always holds at i == 0, since num is the first key; the emptiness
            // check covers a first key that maps to no title. The counter i counts keys, including
            // unrecognized ones.
            if (titleAdapter.getSelectedPosition() == 0 && i == 0 && pageIndex.equals(num) && !titleItems.isEmpty()) {

                titleItems.get(i).setSelected(true);
                onTitleIndexSelected(i);
            }
            i++;
        }

        // A saved position past the end is clamped to the last title: a selected position of 4
        // with three titles highlights index 2.
        if (titleAdapter.getSelectedPosition() != 0 && !titleItems.isEmpty()) {
            if (titleAdapter.getSelectedPosition() >= titleItems.size()) {
                titleItems.get(titleItems.size() - 1).setSelected(true);
            } else {
                titleItems.get(titleAdapter.getSelectedPosition()).setSelected(true);
            }
        }


        // The adapter is set again after the beans are replaced, which makes the RecyclerView
        // redraw the rebuilt strip.
        titleAdapter.setBeans(titleItems);
        titleRecyclerView.setAdapter(titleAdapter);
    }

    /**
     * Replaced by a new list on every rebuild rather than cleared, so the adapter's earlier list
     * is left untouched.
     */
    List<TitleBean> titleItems = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations made in onCreateView, so no bus event or SDK result reaches
        // views that are being torn down.
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        viewCreated = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        presenter.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The title highlight is moved first, then the presenter is notified of the selection.
        onPageChangedTitle(position);
        presenter.onPageSelected(position);
        onTitleIndexSelected(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        presenter.onPageScrollStateChanged(state);
    }


    private void onPageChangedTitle(int position) {
        presenter.selectTitle(titleAdapter, position);
    }

    /**
     * Title taps only move the pager; the resulting onPageSelected callback is what updates the
     * title highlight through the presenter.
     */
    @Override
    public void onItemClick(View view, int position) {

        viewPager.setCurrentItem(position);
    }

    private void onTitleIndexSelected(int position) {

    }


    @Subscribe
    public void ExercisePageChange(ExercisePageChange event) {
        // The event carries a pager index, which must fall within the currently configured pages.
        viewPager.setCurrentItem(event.page);
    }

    /**
     * For each optional key (3, 6, 7, 8, 9), an unsupported key is dropped from all three lists,
     * and a supported key missing from all pages is added to the all and selected lists (9 at the
     * front, the others at the end). Storage and a reload happen only if a flag was raised.
     */
    private void updateUnsupportedPages() {
        String realDeviceType = AppArgs.getInstance(getContext()).getRealDeviceType();
        AppArgs appArgs = AppArgs.getInstance(getContext());

        // Without a known device type, the page lists are left as they are.
        if (!TextUtils.isEmpty(realDeviceType)) {

            String[] selectedPages = AppArgs.getInstance(getContext()).getSelectedPage().split("-");
            String[] allPages = AppArgs.getInstance(getContext()).getAllPage().split("-");
            String[] unSelectedPages = AppArgs.getInstance(getContext()).getUnSelectedPage().split("-");
            List<String> selectedPageList = new ArrayList<>(Arrays.asList(selectedPages));
            List<String> allPageList = new ArrayList<>(Arrays.asList(allPages));
            List<String> unSelectedPageList = new ArrayList<>(Arrays.asList(unSelectedPages));

            String message = "selectedPageList " + new Gson().toJson(selectedPageList) + " \n 全部allPageList：" + new Gson().toJson(allPageList);
            Log.d(logTag, message);
            WriteStreamAppend.method1(logTag, message);

            // needUpdate: a page was dropped from both the full and the unselected list
            boolean needUpdate = false;
            boolean updateSelectPage = false;

            // Reused by each feature block for that key's position in allPageList.
            int selectIndex;
            if (!FunctionUiUtils.supportsHealthPage(getContext(), realDeviceType)) {
                selectIndex = allPageList.indexOf("3");
                if (selectIndex >= 0) {
                    allPageList.remove(selectIndex);
                    int selectIndex1 = unSelectedPageList.indexOf("3");
                    if (selectIndex1 >= 0) {
                        unSelectedPageList.remove(selectIndex1);
                        needUpdate = true;
                    }
                }

                // contains is a substring test on the stored string; with single-character keys it
                // works as a membership test.
                if (appArgs.getSelectedPage().contains("3")) {
                    updateSelectPage = true;
                    Log.d(logTag, "不支持体温");
                    int selectIndex1 = selectedPageList.indexOf("3");
                    if (selectIndex1 >= 0) {
                        selectedPageList.remove(selectIndex1);
                    }
                }

            } else {
                // A newly supported page is added to the selected list too, so it appears as a tab
                // right away.
                if (!appArgs.getAllPage().contains("3")) {
                    allPageList.add("3");
                    if (!appArgs.getSelectedPage().contains("3")) {
                        selectedPageList.add("3");
                    }
                    updateSelectPage = true;
                }
            }

            if (!FunctionUiUtils.supportsBloodPressurePage(getContext(), realDeviceType)) {
                selectIndex = allPageList.indexOf("6");
                if (selectIndex >= 0) {
                    allPageList.remove(selectIndex);
                    int selectIndex2 = unSelectedPageList.indexOf("6");
                    if (selectIndex2 >= 0) {
                        unSelectedPageList.remove(selectIndex2);
                        needUpdate = true;
                    }
                }

                if (appArgs.getSelectedPage().contains("6")) {
                    Log.d(logTag, "不支持血压 selectIndex2: " + selectIndex);
                    WriteStreamAppend.method1(logTag + "不支持血压 selectIndex2: " + selectIndex);
                    updateSelectPage = true;

                    int selectIndex1 = selectedPageList.indexOf("6");
                    if (selectIndex1 >= 0) {
                        selectedPageList.remove(selectIndex1);
                    }
                }

            } else {
                if (!appArgs.getAllPage().contains("6")) {
                    allPageList.add("6");
                    if (!appArgs.getSelectedPage().contains("6")) {
                        selectedPageList.add("6");
                    }
                    updateSelectPage = true;
                }
            }

            if (!FunctionUiUtils.supportsBloodOxygenPage(getContext(), realDeviceType)) {
                selectIndex = allPageList.indexOf("7");
                if (selectIndex >= 0) {
                    allPageList.remove(selectIndex);
                    int selectIndex2 = unSelectedPageList.indexOf("7");
                    if (selectIndex2 >= 0) {
                        unSelectedPageList.remove(selectIndex2);
                        needUpdate = true;
                    }
                }

                if (appArgs.getSelectedPage().contains("7")) {
                    updateSelectPage = true;
                    Log.d(logTag, "不支持血氧");
                    int selectIndex1 = selectedPageList.indexOf("7");
                    if (selectIndex1 >= 0) {
                        selectedPageList.remove(selectIndex1);
                    }
                }
            } else {
                if (!appArgs.getAllPage().contains("7")) {
                    allPageList.add("7");
                    if (!appArgs.getSelectedPage().contains("7")) {
                        selectedPageList.add("7");
                    }
                    updateSelectPage = true;
                }
            }

            if (!FunctionUiUtils.supportsTemperaturePage(getContext(), realDeviceType)) {
                selectIndex = allPageList.indexOf("8");
                if (selectIndex >= 0) {
                    allPageList.remove(selectIndex);
                    int selectIndex2 = unSelectedPageList.indexOf("8");
                    if (selectIndex2 >= 0) {
                        unSelectedPageList.remove(selectIndex2);
                        needUpdate = true;
                    }
                }

                if (appArgs.getSelectedPage().contains("8")) {
                    updateSelectPage = true;
                    Log.d(logTag, "不支持体温");
                    int selectIndex1 = selectedPageList.indexOf("8");
                    if (selectIndex1 >= 0) {
                        selectedPageList.remove(selectIndex1);
                    }
                }
            } else {
                if (!appArgs.getAllPage().contains("8")) {
                    allPageList.add("8");
                    if (!appArgs.getSelectedPage().contains("8")) {
                        selectedPageList.add("8");
                    }
                    updateSelectPage = true;
                }
            }


            if (!FunctionUiUtils.supportsGlassesPage(getContext(), realDeviceType)) {
                selectIndex = allPageList.indexOf("9");
                if (selectIndex >= 0) {
                    allPageList.remove(selectIndex);
                    int selectIndex2 = unSelectedPageList.indexOf("9");
                    if (selectIndex2 >= 0) {
                        unSelectedPageList.remove(selectIndex2);
                        needUpdate = true;
                    }
                }
                if (appArgs.getSelectedPage().contains("9")) {
                    updateSelectPage = true;
                    Log.d(logTag, "不支持体温");
                    int selectIndex1 = selectedPageList.indexOf("9");
                    if (selectIndex1 >= 0) {
                        selectedPageList.remove(selectIndex1);
                    }
                }
            } else {
                if (!appArgs.getAllPage().contains("9")) {
                    // Index 0 places this page first in both lists, unlike the other pages, which
                    // are appended.
                    allPageList.add(0, "9");
                    if (!appArgs.getSelectedPage().contains("9")) {
                        selectedPageList.add(0, "9");
                    }
                    updateSelectPage = true;
                }
            }

            if (updateSelectPage) {
                // If every selected page was removed, "0" is stored so the string is not empty;
                // that key maps to no title. For example, a selection of only "6" on a device
                // without blood pressure support becomes "0-".
                if (selectedPageList.size() == 0) {
                    selectedPageList.add("0");
                }

                // This branch writes the all and selected lists and reloads the pager and titles;
                // the unselected list is written only in the needUpdate branch below.
                appArgs.setAllPage(joinStrings(allPageList));
                appArgs.setSelectedPage(joinStrings(selectedPageList));
                refreshPages();
            } else if (needUpdate) {
                appArgs.setAllPage(joinStrings(allPageList));
                appArgs.setUnSelectedPage(joinStrings(unSelectedPageList));
            }
        }
    }

    /**
     * Priority 1 places this subscriber ahead of default-priority subscribers for the same event.
     * Pages are updated only once the view exists, no sync is running, and the app is in the
     * foreground.
     */
    @Subscribe(priority = 1)
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        if (!viewCreated) {
            return;
        }

        if (!syncStatus.isSync && !MyApplication.isInBackground) {
            updateUnsupportedPages();
        }

    }

    @Subscribe
    public void onDeviceBound(DeviceBound event) {
    }

    /**
     * Only the listed result codes affect the bar: 501 carries an int progress value, 56 shows the
     * bar, and 199, 19, 999 and 357 hide it. Other codes leave it unchanged.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int code, boolean success, Object data) {
            if (code == 501) {
                // data is a percentage; the bar hides from 90 on
                int percent = (int) data;
                progressBar.setProgress(percent);
                // A value of 45 shows the bar at 45; any value of 90 or more hides it even though
                // the last progress is still set.
                if (percent >= 90) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else if (code == 56) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (code == 199) {
                progressBar.setVisibility(View.GONE);
            } else if (code == 19) {
                progressBar.setVisibility(View.GONE);
            } else if (code == 999) {
                progressBar.setVisibility(View.GONE);
            } else if (code == 357) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };
}

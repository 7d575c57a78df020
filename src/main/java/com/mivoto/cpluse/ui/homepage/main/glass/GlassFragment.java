/*
 * Shows today's three GlassEntity counts in three text views, loaded from DataRepo for the current
 * account. Data is loaded when the view is created, when the page becomes visible, and when an
 * EventBus SyncStatus reports that a sync has ended. Pull-to-refresh instead posts a sync request
 * or shows why none started. The EventBus registration and the isViewCreated flag both span
 * onCreateView to onDestroyView, and the async paths check that flag before touching views.
 */
package com.mivoto.cpluse.ui.homepage.main.glass;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.GlassEntity;
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.homepage.glass.GlassShareActivity;
import com.mivoto.cpluse.ui.homepage.glass.GlassStaticActivity;
import com.mivoto.cpluse.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.utils.LogUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlassFragment extends BaseFragment {

  TextView txtJuliJIn;
  TextView txtDitou;
  TextView txtGxRuo;
  View v2;
  Unbinder unbinder;

  VpSwipeRefreshLayout swipeRefreshLayout;
  boolean isViewCreated;//主页是否创建的标准

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_glass, null);
    unbinder = ButterKnife.bind(this, view);
    // Paired with the unregister in onDestroyView, so SyncStatus events arrive only while the view
    // exists.
    EventBus.getDefault().register(this);
    isViewCreated = true;
    view.findViewById(R.id.rlParent).setOnClickListener(GlassFragment::onRootClick);
    // Must follow bind because it uses the bound swipeRefreshLayout. It also starts the first data
    // load.
    setupSwipeRefresh();
    return view;
  }

  // Consumes clicks on the root view without further action
  private static void onRootClick(View view) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    isViewCreated = false;
    EventBus.getDefault().unregister(this);
  }


  /**
   * Called for clicks on llHistory and txtShare. Only txtShare opens the share screen; llHistory
   * falls through here and is handled by onViewClicked2.
   */
  public void onViewClicked(View view) {
    if (view.getId() == R.id.txtShare) {
      startActivity(new Intent(getContext(), GlassShareActivity.class));
    }
  }

  private void setupSwipeRefresh() {
    swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected,
        R.color.red_background_notselected, R.color.red_background_notselected,
        R.color.red_background_notselected);
    swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dip2px(getContext(), 24));
    swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    loadGlassData();
  }

  /**
   * Only when enabledFlag is false and needLogout is true does it leave the spinner running and
   * post a sync request; backgroundSyncStatus stops the spinner later. Otherwise the spinner stops
   * at once with a toast. needLogout false shows the not-linked text whatever enabledFlag is, and
   * needLogout true with enabledFlag true shows the syncing text.
   */
  private void refreshData() {
    if (!MyApplication.enabledFlag && MyApplication.needLogout) {
      Utils.showToast(getContext(), getString(R.string.startSync));
      EventBus.getDefault().post(new StepChangeNotify.SyncData());//开启同步 数据
    } else {
      swipeRefreshLayout.setRefreshing(false);
      if (!MyApplication.needLogout) {
        Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
      } else if (MyApplication.enabledFlag) {
        Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Subscribe
  public void backgroundSyncStatus(SyncStatus status) {
    if (!isViewCreated)
      return;
    // Only the end of a sync (isSync false) stops the spinner and reloads. A sync-started event is
    // ignored.
    if (!status.isSync) {
      swipeRefreshLayout.setRefreshing(false);
      loadGlassData();
    }
  }


  /**
   * The type extra picks what GlassStaticActivity shows: llHistory and rlNearby both send 0,
   * rlDitou sends 1 and rlGuangxian sends 2.
   */
  public void onViewClicked2(View view) {
    switch (view.getId()) {
      case R.id.llHistory:
        Intent intent = new Intent(getContext(), GlassStaticActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
        break;
      case R.id.rlDitou:
        Intent intent1 = new Intent(getContext(), GlassStaticActivity.class);
        intent1.putExtra("type", 1);
        startActivity(intent1);
        break;
      case R.id.rlGuangxian:
        Intent intent2 = new Intent(getContext(), GlassStaticActivity.class);
        intent2.putExtra("type", 2);
        startActivity(intent2);
        break;
      case R.id.rlNearby:
        Intent intent11 = new Intent(getContext(), GlassStaticActivity.class);
        intent11.putExtra("type", 0);
        startActivity(intent11);
        break;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // A hint that arrives before the view exists is ignored, since onCreateView loads the data
    // itself through setupSwipeRefresh.
    if (isViewCreated && isVisibleToUser) {
      loadGlassData();
    }
  }

  private void loadGlassData() {
    LogUtil.d("Glass", " update。。。。");
    // Failures are only logged, so after an error the text views keep their previous values.
    DataRepo.getInstance(getContext()).getGlassEntity(MyApplication.account, TimeUtil.getTodayDate()).compose(ReactiveExecutor.applySchedulers())
        .subscribe(this::showGlassData, throwable -> LogUtil.d("Glass", " load failed " + throwable));
  }

  private void showGlassData(GlassEntity glassEntity) throws Exception {
    // Keeps a late result from touching views after unbind.
    if (!isViewCreated)
      return;
    LogUtil.d("Glass", " 数据。。。。" + new Gson().toJson(glassEntity));
    // Empty-string concatenation turns each count into text before it is passed to setText.
    txtDitou.setText("" + glassEntity.lowhead);
    txtGxRuo.setText("" + glassEntity.lowlight);
    txtJuliJIn.setText("" + glassEntity.nearby);
  }
}

/*
 * Fragment that shows one ranking in a pull-to-refresh list and acts as its loader's callback.
 * View setup builds the backing list, adapter and loader, then starts the first load; each pull
 * refresh repeats the same load. A success replaces the list contents in place and refreshes the
 * adapter, a failure shows a toast, and both end the refresh animation. The loader is detached
 * when the view is destroyed so later replies are dropped.
 */
package rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attr.Attribute;
import base.BaseFragment;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Rank;
import com.galnelix.designer.widget.SpringView.widget.SpringView;
import app.photopicker.DividerItemDecoration;
import refresh.RefreshFooter;
import refresh.RefreshHeader;
import app.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh ranking list. rankType 0 loads through loadSalesRank and any other value
 * through loadPassedRank.
 */
public class RankFragment extends BaseFragment implements SpringView.OnRefreshListener, RankCallback {

    /**
     * Chooses which ranking is loaded; it must be set through setRankType before the view is
     * created, because initViews reads it for the first load.
     */
    private int rankType;
    private RankAdapter adapter;
    private List<Rank.RankBean> rankItems;

    private SpringView springView;
    private RecyclerView recyclerView;

    private RankLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the loader's listener keeps pending replies from reaching views that no longer
        // exist.
        loader.detach();
    }

    @Override
    public void onLoadMore(View view) {

    }

    @Override
    public void onRefresh(View view) {
        if (rankType == 0) {
            loader.loadSalesRank();
        } else {
            loader.loadPassedRank();
        }
    }

    @Override
    public void onRankLoadFailed(Attribute attribute) {
        ToastUtils.makeToast(getContext(), attribute.getValue()).show();
        springView.finishRefreshAndLoad();
    }

    @Override
    public void onRankLoaded(Rank rank) {
        // Clearing and refilling the same list object keeps the adapter's reference valid;
        // assigning a new list would leave the adapter showing the old rows.
        rankItems.clear();
        rankItems.addAll(rank.getList());

        adapter.notifyDataSetChanged();
        springView.finishRefreshAndLoad();
    }

    private void initViews(View view) {

        springView = view.findViewById(R.id.spring);
        recyclerView = view.findViewById(R.id.rv_rank);

        springView.setOnRefreshListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new RefreshHeader());
        springView.setFooter(new RefreshFooter(3));

        rankItems = new ArrayList<Rank.RankBean>();
        adapter = new RankAdapter(rankItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0));

        loader = new RankLoader(this);
        if (rankType == 0) {
            loader.loadSalesRank();
        } else {
            loader.loadPassedRank();
        }
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}

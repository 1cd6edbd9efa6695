/*
 * Pages the user's tasks for one status through TaskPresenter.loadPage, with pull-to-refresh and
 * load-more on a SpringView. Replies come back through onTaskMineLoaded or onRefreshFailed;
 * onTaskLoaded does nothing, and this fragment never calls loadTasks. canLoadMore is cleared when
 * a request starts and restored by either callback, so a second pull or load-more waits for the
 * reply.
 */
package app.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TaskAdapter;
import app.attr.Attribute;
import base.BaseFragment;
import app.photopicker.DividerItemDecoration;
import app.task.holder.PlaceholderHolder;
import app.task.holder.TaskViewHolderFactory;
import app.tools.ToastUtils;
import refresh.LoadMoreFooter;
import refresh.RefreshHeader;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Task;
import com.galnelix.designer._common.gson.TaskMine;
import com.galnelix.designer.widget.SpringView.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import adapter.ListItem;

/**
 * The user's tasks with one relation status. It has no section rows; every row is a result row or
 * a placeholder. Paging uses the last row's id.
 */
public class TaskMineFragment extends BaseFragment implements SpringView.OnRefreshListener, TaskListener {

    /**
     * Relation status passed unchanged to every loadPage call.
     */
    private int status;

    private RecyclerView recyclerView;
    private SpringView springView;
    private TaskAdapter adapter;
    private List<ListItem> taskList;
    private TaskPresenter presenter;

    private boolean canLoadMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops late replies from reaching this fragment after its views are gone.
        presenter.detachListeners();
    }

    /**
     * Must be set before the view is created, because initViews uses status for the first load.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        springView = view.findViewById(R.id.spring);
        recyclerView = view.findViewById(R.id.rv_rank);
        springView.setOnRefreshListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new RefreshHeader());
        springView.setFooter(new LoadMoreFooter());
        taskList = new ArrayList<>();
        adapter = new TaskAdapter(new TaskViewHolderFactory(getActivity()), taskList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        presenter = new TaskPresenter(this);
        // A null cursor makes the first load a refresh.
        presenter.loadPage(status, null);
    }

    @Override
    public void onTaskLoaded(Task task, boolean refresh) {

    }

    @Override
    public void onRefreshFailed(Attribute attribute) {
        springView.finishRefreshAndLoad();
        canLoadMore = true;
        // A placeholder is added only to an empty list, so rows already shown stay after a
        // failure.
        if (taskList.size() == 0) {
            taskList.add(new PlaceholderHolder.PlaceholderData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTaskMineLoaded(TaskMine task, boolean refresh) {
        // Rows change for a non-empty reply or for any refresh; a null or empty page reply only
        // shows the toast.
        if (task != null && task.getList().size() != 0 || refresh) {
            if (refresh) {
                // Refresh just clears, because this list has no section rows to rebuild.
                taskList.clear();
            }
            // This check is still needed, because a refresh with a null reply also takes this
            // branch.
            if (task != null) {
                taskList.addAll(task.getList());
            }
        } else {
            ToastUtils.makeToast(getContext(), "没有更多数据了").show();
        }
        // E.g. an empty refresh clears the list, adds nothing and leaves size 0, so the
        // placeholder row is added.
        if (task == null || (task.getList().size() == 0 && taskList.size() == 0)) {
            taskList.add(new PlaceholderHolder.PlaceholderData());
        }
        adapter.notifyDataSetChanged();
        springView.finishRefreshAndLoad();
        canLoadMore = true;
    }

    @Override
    public void onLoadMore(View view) {
        if (canLoadMore && taskList.size() > 0) {
            ListItem listItem = taskList.get(taskList.size() - 1);
            // Only a task row gives a cursor; a trailing placeholder just closes the footer.
            if (listItem instanceof TaskMine.TaskInfo) {
                presenter.loadPage(status, "" + ((TaskMine.TaskInfo) listItem).getId());
                canLoadMore = false;
            } else {
                springView.finishRefreshAndLoad();
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        // Ignored while a request is pending.
        if (canLoadMore) {
            presenter.loadPage(status, null);
            canLoadMore = false;
        }
    }
}

/*
 * Shows a pull-to-refresh, paged list of tasks under fixed section rows, loaded through a
 * TaskPresenter that answers through onTaskLoaded or onRefreshFailed. A null cursor means refresh
 * and rebuilds the list, while load-more passes the id of the last Task.TaskInfo row. canLoadMore
 * is cleared when a request starts and set again by either callback, so requests do not overlap.
 * The fragment is registered with EventBus while its view exists, and onClick opens the taskMine
 * route.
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
import manager.Router;
import app.task.holder.PlaceholderHolder;
import app.task.holder.TaskDividerHolder;
import app.task.holder.TaskHeaderHolder;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment implements SpringView.OnRefreshListener, TaskListener, View.OnClickListener {

    // 分页
    private boolean canLoadMore = true;
    private SpringView springView;
    private TaskAdapter adapter;
    private RecyclerView recyclerView;
    private List<ListItem> taskList;
    private TaskPresenter presenter;

    /**
     * Number of section rows added by addSectionItems (five), used to tell whether any result rows
     * follow them.
     */
    private int headerCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_task, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter callbacks after this point are dropped, since they check for a null listener;
        // without it a late reply would touch destroyed views.
        presenter.detachListeners();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        EventBus.getDefault().register(this);
    }

    private void initViews(View view) {
        springView = view.findViewById(R.id.spring);
        recyclerView = view.findViewById(R.id.rv_task);
        springView.setOnRefreshListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setFooter(new LoadMoreFooter());
        springView.setHeader(new RefreshHeader());
        taskList = new ArrayList<>();
        // Section rows go in first, so headerCount is known before any result arrives.
        addSectionItems();
        adapter = new TaskAdapter(new TaskViewHolderFactory(getContext()), taskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        recyclerView.setAdapter(adapter);
        presenter = new TaskPresenter(this);
        // A null cursor makes the first load a refresh.
        presenter.loadTasks(null);
    }

    private void addSectionItems() {
        TaskDividerHolder.DividerData dividerData0 = new TaskDividerHolder.DividerData("", 0);
        taskList.add(dividerData0);
        TaskDividerHolder.DividerData dividerData = new TaskDividerHolder.DividerData("我的任务", -1);
        dividerData.setTextColor(getResources().getColor(R.color.colorTitle));
        dividerData.setTextSize(14);
        taskList.add(dividerData);
        TaskHeaderHolder.TaskHeaderData headerData = new TaskHeaderHolder.TaskHeaderData();
        taskList.add(headerData);
        TaskDividerHolder.DividerData dividerData1 = new TaskDividerHolder.DividerData("", 0);
        taskList.add(dividerData1);
        TaskDividerHolder.DividerData dividerData2 = new TaskDividerHolder.DividerData("当前任务", -1);
        dividerData2.setTextColor(getResources().getColor(R.color.colorTitle));
        dividerData2.setTextSize(14);
        taskList.add(dividerData2);

        headerCount = taskList.size();
    }

    @Override
    public void onTaskLoaded(Task task, boolean refresh) {
        // && binds tighter than ||, so rows change when the reply is non-empty or when it is a
        // refresh; a null or empty non-refresh reply only shows the toast.
        if (task != null && task.getList().size() != 0 || refresh) {
            if (refresh) {
                taskList.clear();
                // The section rows are rebuilt because clear removed them too.
                addSectionItems();
                if (task != null) {
                    taskList.addAll(task.getList());
                }
            } else {
                taskList.addAll(task.getList());
            }
        } else {
            ToastUtils.makeToast(getContext(), "没有更多数据了").show();
        }
        // A placeholder is added when the reply is null, or empty with only section rows present;
        // e.g. an empty refresh leaves size 5, equal to headerCount. Checking the last row keeps a
        // single placeholder.
        if (task == null || (task.getList().size() == 0 && taskList.size() == headerCount)) {
            if (!(taskList.get(taskList.size() - 1) instanceof PlaceholderHolder.PlaceholderData)) {
                taskList.add(new PlaceholderHolder.PlaceholderData());
            }
        }
        adapter.notifyDataSetChanged();
        springView.finishRefreshAndLoad();
        // Either outcome re-enables the next refresh or load-more.
        canLoadMore = true;
    }

    @Override
    public void onRefreshFailed(Attribute attribute) {
        // Closes the footer and re-enables requests, then appends a placeholder unless the last
        // row already is one.
        springView.finishRefreshAndLoad();
        canLoadMore = true;
        if (!(taskList.get(taskList.size() - 1) instanceof PlaceholderHolder.PlaceholderData)) {
            taskList.add(new PlaceholderHolder.PlaceholderData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTaskMineLoaded(TaskMine task, boolean refresh) {

    }

    /**
     * Main-thread subscriber for Integer events on the default bus; it receives them only between
     * the register and unregister calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tookTask(Integer integer) {
    }

    @Override
    public void onClick(View v) {
        // Builds the taskMine route without parameters and opens it.
        String router = Router.getInstance().buildUrl("taskMine", null);
        Router.getInstance().open(getContext(), router);
    }

    @Override
    public void onLoadMore(View view) {
        if (canLoadMore && taskList.size() > 0) {
            // The last row decides the cursor: a task row gives its id, while a placeholder or
            // section row leaves nothing to page from, so the footer is just closed.
            ListItem listItem = taskList.get(taskList.size() - 1);
            if (listItem instanceof Task.TaskInfo) {
                presenter.loadTasks("" + ((Task.TaskInfo) listItem).getId());
                canLoadMore = false;
            } else {
                springView.finishRefreshAndLoad();
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        // A pull is ignored while a request is pending, so canLoadMore also guards refresh.
        if (canLoadMore) {
            presenter.loadTasks(null);
            canLoadMore = false;
        }
    }
}

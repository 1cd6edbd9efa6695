/*
 * Binds a list of article beans into RecyclerView rows. Each row is inflated from item_article and
 * shows the title and the creation date as year-month-day. Taps are passed to an
 * AdapterView.OnItemClickListener. The constructor stores the list itself, so whoever owns it must
 * notify the adapter after changing it. The listener field is read when a row is clicked, not when
 * it is bound, so setting it later still reaches rows already on screen.
 */
package v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Article;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the articles list: title and date; a tap reaches the OnItemClickListener with its
 * position.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.Holder> {

    private final List<Article.ArticleBean> articles;
    private AdapterView.OnItemClickListener listener;

    public ArticleAdapter(List<Article.ArticleBean> articles) {
        this.articles = articles;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Article.ArticleBean article = articles.get(position);
        holder.title.setText(article.getTitle());
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(article.getCreatedAt()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than taken from the bound
                    // position, because rows can shift after binding. It is
                    // RecyclerView.NO_POSITION (-1) when the row no longer has an item.
                    int position = holder.getAdapterPosition();
                    // No AdapterView exists here, so parent is null and the position doubles as
                    // the id. Listeners must rely only on the position argument.
                    listener.onItemClick(null, v, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_article_title);
            time = itemView.findViewById(R.id.tv_article_time);
        }
    }
}

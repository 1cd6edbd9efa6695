/*
 * RecyclerView adapter that shows a ranking, one row per entry with a rank marker, the user's
 * nickname and avatar. It reads straight from the list passed to its constructor, so the owner
 * changes that list in place and then notifies the adapter. Ranks 1 to 3 show a medal image in
 * place of the number, and every other rank shows its number as text.
 */
package rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tools.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Rank;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Padding in pixels for the medal image, set from 8 dp whenever a holder is created and reused
     * on each bind.
     */
    private int iconPadding;
    private List<Rank.RankBean> rankList;

    private static class RankViewHolder extends RecyclerView.ViewHolder {

        TextView rankText;
        ImageView medalView;
        SimpleDraweeView avatarView;
        TextView nicknameText;

        public RankViewHolder(View itemView) {
            super(itemView);

            this.rankText = itemView.findViewById(R.id.tv_rank_mine);
            this.medalView = itemView.findViewById(R.id.iv_rank_mine);
            this.avatarView = itemView.findViewById(R.id.iv_rank_avatar);
            this.nicknameText = itemView.findViewById(R.id.tv_rank_mine_nickname);
        }
    }

    public RankAdapter(List<Rank.RankBean> rankList) {
        this.rankList = rankList;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return rankList == null ? 0 : rankList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.iconPadding = DensityUtil.dpToPx(parent.getContext(), 8.0F);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        return new RankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates RankViewHolder, so every row takes this path.
        if (holder instanceof RankViewHolder) {
            Rank.RankBean entry = rankList.get(position);

            RankViewHolder rankHolder = (RankViewHolder) holder;
            bindRankView(rankHolder, entry.getRank());

            rankHolder.nicknameText.setText(entry.getUser().getNickname());
            rankHolder.avatarView.setImageURI(entry.getUser().getAvatar());
        }
    }

    private void bindRankView(RankViewHolder rankHolder, int rank) {

        // Each branch sets both views' visibility because recycled holders keep their previous
        // state; e.g. a holder that showed rank 2 and is rebound to rank 7 must hide the medal and
        // show the text.
        if (rank == 1) {
            rankHolder.rankText.setVisibility(View.GONE);
            rankHolder.medalView.setVisibility(View.VISIBLE);
            rankHolder.medalView.setImageResource(R.drawable.icon_ranking_goldmedal);
        } else if (rank == 2) {
            rankHolder.rankText.setVisibility(View.GONE);
            rankHolder.medalView.setVisibility(View.VISIBLE);
            rankHolder.medalView.setImageResource(R.drawable.icon_ranking_silvermedal);
        } else if (rank == 3) {
            rankHolder.rankText.setVisibility(View.GONE);
            rankHolder.medalView.setVisibility(View.VISIBLE);
            rankHolder.medalView.setImageResource(R.drawable.icon_ranking_bronzemedal);
        } else {
            rankHolder.medalView.setVisibility(View.GONE);
            rankHolder.rankText.setVisibility(View.VISIBLE);
            // Concatenating an empty string turns the int into its decimal text, e.g. 12 becomes
            // "12".
            rankHolder.rankText.setText(rank + "");
        }

        // Applied on every bind whichever branch ran, leaving the right edge without padding.
        rankHolder.medalView.setPadding(iconPadding, iconPadding, 0, iconPadding);
    }
}

/*
 * Shows the signed-in user's nickname and avatar on the mine tab and opens the profile or settings
 * screen through Router when a row is tapped. The views are found in onCreateView and refilled
 * from UserManager on every onResume. Edits made on the profile screen therefore appear when the
 * user comes back.
 */
package mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;

import base.BaseFragment;
import manager.Router;
import manager.UserManager;

/**
 * The mine tab: the signed-in user's avatar and nickname, and the ways in to the profile and the
 * settings.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private View profileView;
    private View settingsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        avatarView = view.findViewById(R.id.iv_mine_avatar);
        nicknameView = view.findViewById(R.id.tv_mine_nickname);
        profileView = view.findViewById(R.id.rl_mine_profile);
        settingsView = view.findViewById(R.id.rl_mine_settings);
        profileView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        return view;
    }

    /** Shown on each resume, so a change made in the profile appears on return. */
    @Override
    public void onResume() {
        super.onResume();
        // A null nickname from UserManager shows as empty text, because TextView treats null as an
        // empty string.
        nicknameView.setText(UserManager.getInstance().getNickname());
        String avatar = UserManager.getInstance().getAvatar();
        // With no avatar url, the view keeps whatever image it already had.
        if (avatar != null && !avatar.isEmpty()) avatarView.setImageURI(avatar);
    }

    @Override
    public void onClick(View v) {
        // Only profileView and settingsView get this listener, so any view other than profileView
        // is the settings row.
        String route = v == profileView ? "profile" : "settings";
        Router.getInstance().open(requireContext(), Router.getInstance().buildUrl(route, null));
    }
}

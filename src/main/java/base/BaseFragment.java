package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the tab pages and the pager pages.
 */
public class BaseFragment extends Fragment {
}

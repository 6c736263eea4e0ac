package es.jalbelor.aft.ui.fragment;

import android.view.View;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.util.IntentUtil;
import es.jalbelor.aft.util.StringUtil;

/**
 * Base of the order, billing and download screens: a loading indicator, and documents opened in
 * the browser at the URL the server gives.
 */
public abstract class DocumentsFragment extends BaseFragment {

    @BindView(R.id.loading_view) View loadingView = null;

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * An empty URL means the server gave no document, which is shown as an error.
     */
    public void showDocument(String url) {
        if (StringUtil.isNullOrEmpty(url)) {
            showErrorGettingDocument();
        } else {
            startActivity(IntentUtil.getBrowseURLIntent(url));
        }
    }

    public void showErrorGettingDocument() {
        showSnackbar(R.string.error_generating_document);
    }
}

/*
 * Binds the incident conversation screen to IncidentDetailPresenter. The presenter is initialized
 * with the ticket from the arguments once the views exist and detached when they are destroyed.
 * The send button passes the raw text to the presenter and the close button asks for confirmation
 * before calling it. The attach button starts an image picker, whose result is sent as a file name
 * and Base64 content. The presenter answers through the view methods below, which toggle the
 * loading view, fill the header and messages, clear the box and report errors in snackbars.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.ui.adapter.IncidentMessagesAdapter;
import es.jalbelor.aft.ui.presenter.IncidentDetailPresenter;
import es.jalbelor.aft.util.ImageUtil;

import javax.inject.Inject;

/**
 * The conversation of an incident, with a box to write to the shop, a button to attach an image
 * and one to close the incident. A solved incident takes no more messages.
 */
public class IncidentDetailFragment extends BaseFragment implements IncidentDetailPresenter.IncidentDetailView {

    /**
     * Bundle key under which newInstance stores the ticket for onViewCreated to read back.
     */
    private static final String ARG_TICKET = "IncidentDetailFragment.ARG_TICKET";

    /**
     * Request code matched in onActivityResult to tell the image pick result apart from other
     * results.
     */
    protected static final int RC_PICK_IMAGE = 901;

    @BindView(R.id.loading_view)
    View loadingView = null;

    @BindView(R.id.incident_header)
    TextView header = null;

    @BindView(R.id.incident_messages_recycler)
    RecyclerView recyclerView = null;

    @BindView(R.id.incident_compose)
    View composeView = null;

    @BindView(R.id.incident_message_edit)
    EditText messageEdit = null;

    @BindView(R.id.incident_close_button)
    View closeButton = null;

    @Inject
    IncidentDetailPresenter presenter = null;

    /**
     * Created with the fragment, not with its view, and filled with the messages passed to
     * showIncident.
     */
    private final IncidentMessagesAdapter adapter = new IncidentMessagesAdapter();

    public static IncidentDetailFragment newInstance(String ticket) {
        IncidentDetailFragment fragment = new IncidentDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TICKET, ticket);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_incident_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        // Stacks the list from the bottom, so a short conversation sits next to the compose box
        // and the newest message is at the end.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The fragment must be built through newInstance, since getArguments is null otherwise and
        // this line would throw.
        presenter.initialize(this, getArguments().getString(ARG_TICKET));
    }

    @OnClick(R.id.incident_send_button)
    void onSendClicked() {
        // The text is passed untrimmed. The empty case is reported back through
        // showEmptyMessageError.
        presenter.sendMessage(messageEdit.getText().toString());
    }

    @OnClick(R.id.incident_attach_button)
    void onAttachClicked() {
        startActivityForResult(ImageUtil.getPickImageIntent(), RC_PICK_IMAGE);
    }

    @OnClick(R.id.incident_close_button)
    void onCloseClicked() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.incident_close_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.incident_close, (dialog, which) -> presenter.close())
                .show();
    }

    @Override
    public void onDestroyView() {
        // Detaching before super.onDestroyView leaves the presenter without this view once the
        // bound views are released.
        presenter.detach();

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result of this fragment's pick request that carries a content URI is
        // sent. A cancelled picker returns RESULT_CANCELED and is ignored.
        if (requestCode == RC_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            presenter.sendImage(ImageUtil.fileName(data.getData()), ImageUtil.readBase64(getActivity(), data.getData()));
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showIncident(Incidencia incidencia, String tipo) {
        // The header arguments are, in order: the ticket, the type text given by the presenter,
        // the delivery note, and the solved or open label.
        header.setText(getString(R.string.incident_header, incidencia.getTiket(), tipo, incidencia.getAlbaran(),
                getString(incidencia.estaResuelta() ? R.string.incident_solved : R.string.incident_open)));

        boolean open = !incidencia.estaResuelta();
        composeView.setVisibility(open ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(open ? View.VISIBLE : View.GONE);

        adapter.setItems(incidencia.items);
        // Scrolls to the newest message, which is the last item of the list.
        recyclerView.scrollToPosition(incidencia.items.size() - 1);
    }

    @Override
    public void clearMessage() {
        messageEdit.setText("");
    }

    @Override
    public void showEmptyMessageError() {
        showSnackbar(R.string.incident_empty_message);
    }

    @Override
    public void showIncidentClosed() {
        showSnackbar(R.string.incident_closed);
    }

    @Override
    public void showGenericError() {
        showSnackbar(R.string.error);
    }
}

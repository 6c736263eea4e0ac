/*
 * Collects the form fields on Send and passes them to NewIncidentPresenter, which is initialized
 * when the views exist and detached when they are destroyed. The presenter supplies the incident
 * types through showTypes and reports validation and server errors through the show methods. On
 * success, showIncidentCreated sets RESULT_OK on the host activity and finishes it. A picked image
 * is kept as Base64 content plus its file name until Send. While loading, the send button is
 * disabled so a second request cannot be started.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;
import es.jalbelor.aft.ui.presenter.NewIncidentPresenter;
import es.jalbelor.aft.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The form of a new incident: delivery note, type, articles (codes separated by commas or
 * blanks), message and an optional image. The activity finishes once the incident is open.
 */
public class NewIncidentFragment extends BaseFragment implements NewIncidentPresenter.NewIncidentView {

    /**
     * Request code checked in onActivityResult for the image picker.
     */
    protected static final int RC_PICK_IMAGE = 902;

    @BindView(R.id.loading_view)
    View loadingView = null;

    @BindView(R.id.new_incident_albaran)
    EditText albaranEdit = null;

    @BindView(R.id.new_incident_type)
    Spinner typeSpinner = null;

    @BindView(R.id.new_incident_articles)
    EditText articlesEdit = null;

    @BindView(R.id.new_incident_message)
    EditText messageEdit = null;

    @BindView(R.id.new_incident_image_name)
    TextView imageNameText = null;

    @BindView(R.id.new_incident_send_button)
    Button sendButton = null;

    @Inject
    NewIncidentPresenter presenter = null;

    /**
     * Starts empty, so a send before showTypes resolves to a null type rather than failing the
     * lookup. It is then replaced by the list showTypes receives, whose order matches the spinner
     * rows.
     */
    private List<TipoIncidencia> tipos = new ArrayList<>();

    /**
     * Both stay null while no image has been picked. nombreImagen is set only when the content
     * could be read.
     */
    private String imagenB64;
    private String nombreImagen;

    public static NewIncidentFragment newInstance() {
        return new NewIncidentFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_new_incident;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.initialize(this);
    }

    @OnClick(R.id.new_incident_image_button)
    void onImageClicked() {
        startActivityForResult(ImageUtil.getPickImageIntent(), RC_PICK_IMAGE);
    }

    @OnClick(R.id.new_incident_send_button)
    void onSendClicked() {
        int position = typeSpinner.getSelectedItemPosition();
        // The spinner position maps to tipos by index. With no items the spinner reports -1, which
        // the range check turns into a null type.
        TipoIncidencia tipo = position >= 0 && position < tipos.size() ? tipos.get(position) : null;

        List<String> articulos = new ArrayList<>();
        // Splits on runs of commas, semicolons and whitespace, so "A1, B2;;C3" gives A1, B2 and
        // C3. A leading separator yields an empty first piece, which is skipped, and blank input
        // gives an empty list.
        for (String articulo : articlesEdit.getText().toString().split("[,;\\s]+")) {
            if (!articulo.isEmpty()) articulos.add(articulo);
        }

        // The delivery note is trimmed and the message is sent as typed. Empty values come back
        // through showEmptyDeliveryNoteError and showEmptyMessageError.
        presenter.send(albaranEdit.getText().toString().trim(), tipo, articulos, messageEdit.getText().toString(), imagenB64, nombreImagen);
    }

    @Override
    public void onDestroyView() {
        presenter.detach();

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A new pick replaces the previous image. If reading fails, the name is cleared as
            // well, so no name is sent without content, and the label shows the error text
            // instead.
            imagenB64 = ImageUtil.readBase64(getActivity(), data.getData());
            nombreImagen = imagenB64 != null ? ImageUtil.fileName(data.getData()) : null;
            imageNameText.setText(nombreImagen != null ? nombreImagen : getString(R.string.error));
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Send is disabled while a request is running, so the same form cannot be submitted twice.
        sendButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        sendButton.setEnabled(true);
    }

    @Override
    public void showTypes(List<TipoIncidencia> tipos) {
        // Kept so that onSendClicked can map the selected spinner position back to a type.
        this.tipos = tipos;

        List<String> nombres = new ArrayList<>();
        for (TipoIncidencia tipo : tipos) nombres.add(tipo.nombre);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, nombres);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
    }

    @Override
    public void showEmptyDeliveryNoteError() {
        showSnackbar(R.string.new_incident_empty_albaran);
    }

    @Override
    public void showEmptyMessageError() {
        showSnackbar(R.string.incident_empty_message);
    }

    @Override
    public void showIncidentCreated(String ticket) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showGenericError() {
        showSnackbar(R.string.error);
    }
}

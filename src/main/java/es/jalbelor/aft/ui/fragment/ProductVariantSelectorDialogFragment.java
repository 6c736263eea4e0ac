/*
 * Receives the shown product, its variants and two listeners through setters. These must be called
 * before the dialog is created, because onCreateDialog reads the variants list directly. It builds
 * a single-choice list from the variant names, checks the one whose code equals the product's, and
 * uses the product's variant title or a default string as the title. A tap sends the chosen
 * variant to either the new-version listener or the selection listener, then dismisses the dialog.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.ui.listener.OnGoToNewVersionListener;

import java.util.List;

/**
 * Lists the variants of a product by name, the shown one checked. Choosing a variant that is
 * out of stock and has a new version opens that version instead.
 */
public class ProductVariantSelectorDialogFragment extends DialogFragment {

    public interface OnVariantSelectionListener {
        void onVariantSelected(Product variant);
    }

    /**
     * Set through setters rather than arguments, so the values exist only in this instance.
     */
    protected Product product = null;
    protected List<Product> variants = null;
    protected OnVariantSelectionListener onVariantSelectionListener = null;
    protected OnGoToNewVersionListener onGoToNewVersionListener = null;

    public static ProductVariantSelectorDialogFragment newInstance() {
        return new ProductVariantSelectorDialogFragment();
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setVariants(List<Product> variants) {
        this.variants = variants;
    }

    public void setOnVariantSelectionListener(OnVariantSelectionListener listener) {
        this.onVariantSelectionListener = listener;
    }

    public void setOnGoNewVersionListener(OnGoToNewVersionListener listener) {
        this.onGoToNewVersionListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[variants.size()];
        // -1 leaves no row checked, which happens when product is null or no variant has its code.
        int checked = -1;
        for (int i = 0; i < variants.size(); i++) {
            Product variant = variants.get(i);
            names[i] = variant.getVariantName();
            // Codes are compared with equals. If several variants share the product's code, the
            // last of them is checked.
            if (product != null && variant.getCode().equals(product.getCode())) {
                checked = i;
            }
        }

        String title = product != null && product.getVariantTitle() != null ? product.getVariantTitle() : getString(R.string.variant_selector_title);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    Product variant = variants.get(which);
                    // A variant with stock of 0 or less that has a clone goes to the new-version
                    // listener when one is set. Otherwise, including when that listener is
                    // missing, it is reported as a normal selection; for example, stock 0 without
                    // a clone calls onVariantSelected.
                    if (variant.getStock() <= 0 && variant.hasClone() && onGoToNewVersionListener != null) {
                        onGoToNewVersionListener.onGoToNewVersion(variant);
                    } else if (onVariantSelectionListener != null) {
                        onVariantSelectionListener.onVariantSelected(variant);
                    }
                    // The dialog closes after any tap, even when neither listener is set.
                    dialog.dismiss();
                })
                .create();
    }
}

/*
 * Declares a callback-based fetch of a year's spreadsheet, returned to Callback as one string or
 * an error signal.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

public interface GetExcel {

    interface Callback {

        void onExcelLoaded(String _base64Xlsx);
        void onErrorLoadingExcel();
    }

    void execute(int _year, String _exportType, boolean _showRecargos, Callback _callback);
}

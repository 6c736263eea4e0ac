/*
 * Groups the ItemIncidencia records of one incident. Incident-wide values such as ticket, opening
 * date, customer, document, message, type and resolved flag come from the first record, and the
 * record count gives the message count.
 */
package es.jalbelor.aft.domain.incidents.model;

import es.jalbelor.aft.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Incidencia {

	/**
	 * Every getter except getNumeroMensajes and getFechaApertura reads index 0 unguarded, so on an
	 * empty list it throws IndexOutOfBoundsException.
	 */
	public List<ItemIncidencia> items = new ArrayList<>();

	protected static final SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	protected static final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm");

	public String getTiket() {
		return items.get(0).numeroTicket;
	}

	public Date getFechaApertura() {
		try {
			return parser.parse(items.get(0).fechaApertura);
		} catch (Exception e) {
			// Any failure gives null instead of an exception, including an empty list or text that
			// does not match the parser pattern.
			return null;
		}
	}

	public String getFechaAperturaFormatted() {
		return DateUtil.formatDate(items.get(0).fechaApertura, "dd/MM/yyyy HH:mm");
	}

	public int getCliente() {
		return items.get(0).cliente;
	}

	public String getAlbaran() {
		return items.get(0).documentoAsociado;
	}

	public String getMensaje() {
		return items.get(0).mensaje.trim();
	}

	public int getNumeroMensajes() {
		return items.size();
	}

	public boolean estaResuelta() {
		// Only estado 1 counts as resolved; the default 0 and every other code do not.
		return items.get(0).estado == 1;
	}

	public int getTipo() {
		return items.get(0).tipoIncidencia;
	}

}

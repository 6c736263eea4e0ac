package es.jalbelor.aft.domain.incidents.model;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import es.jalbelor.aft.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One message of a ticket, shown as a chat message. A non-empty url also exposes it as an image
 * message.
 */
public class ItemIncidencia implements IMessage, MessageContentType.Image {

	public String numeroTicket = ""; // Identificador del aviso
	public String fechaApertura = ""; // Fecha en la que se abrió el aviso/incidencia
	public int cliente = 0; // Cliente asociado a la incidencia
	public String rSocial = ""; // Campo_texto informativo de la empresa del cliente.
	public int tipoDocumento = 0; // Tipo del documento asociado
	public String documentoAsociado = ""; // Identificador del albarán o factura sobre la que resolveremos la incidencia
	public String notas = ""; // Campo de texto informativo del contenido de la incidencia
	public String fechaCierre = ""; // Campo informativo de fecha de cierre
	public int estado = 0; // (1 = Resuelta)
	public String documentoResolucion = ""; // Identificador del albarán de resolución
	public int tipoIncidencia = 0; // Código del tipo de incidencia (ver TipoIncidencia)
	public String fechaIntervencion = ""; // Fecha en que se produjo la intervención
	public int direccionComunicacion = 0; // Dirección de la comunicación
	public int origen = 0; // (0 = Desde Cliente | otro = Desde AFT). Diferencia quién disparó el aviso.
	public String mensaje = ""; // Línea de texto puntual que identifica esta intervención
	public String firma = ""; // Aceptador, si lo hubiera, de la intervención
	public String nombre = ""; // Nombre de la persona que generó el aviso, si procede
	public int tipoLin = 0; // Tipo de línea de la intervención
	public String url = ""; // Dirección de la imagen o del documento. Si no hay, se envía vacío.
	public String articulo = ""; // Código de producto asociado al aviso.

	protected static final SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	@Override
	public String getId() {
		// The id is the ticket number followed directly by fechaIntervencion. Two items of the
		// same ticket get equal ids only when their intervention dates are identical.
		return numeroTicket + fechaIntervencion;
	}

	@Override
	public String getText() {
		return mensaje;
	}

	@Override
	public IUser getUser() {
		// Builds a new sender on every call. Its id is origen as text, so all messages with the
		// same origen count as one sender.
		return new OrigenIncidencia(origen);
	}

	@Override
	public Date getCreatedAt() {
		try {
			return parser.parse(fechaIntervencion);
		} catch (ParseException e) {
			// An unparseable or empty fechaIntervencion falls back to the current time, so this
			// never returns null.
			return new Date();
		}
	}

	@Override
	public String getImageUrl() {
		// A null or empty url gives null, so only items that carry a url report an image.
		return StringUtil.isNullOrEmpty(url) ? null : url;
	}

}

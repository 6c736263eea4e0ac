/*
 * Turns an origin code into a chat user: the code is the id, 0 is named Cliente and any other code
 * AFT, with no avatar.
 */
package es.jalbelor.aft.domain.incidents.model;

import com.stfalcon.chatkit.commons.models.IUser;

public class OrigenIncidencia implements IUser {

	private int origen;

	public OrigenIncidencia(int origen) {
		this.origen = origen;
	}

	@Override
	public String getId() {
		return String.valueOf(origen);
	}

	@Override
	public String getName() {
		return origen == 0 ? "Cliente" : "AFT";
	}

	@Override
	public String getAvatar() {
		return null;
	}

}

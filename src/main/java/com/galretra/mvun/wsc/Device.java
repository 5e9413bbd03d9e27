/*
 * Carries the data of one device from the server's reply to the screens that list it: an id and a
 * number, a description, a type and a state (each as an id plus a text), and a free observation.
 * It holds no logic. Each value stays as its setter last left it, with ints at 0 and strings at
 * null until set.
 */
package com.galretra.mvun.wsc;

/**
 * One device of the exposition, as the device list reads it from the server.
 */
public class Device {

	private int iddevice;
	private int devicenumber;
	private String description;
	private int iddevicetype;
	private String devicetype;
	/**
	 * The idstate and state fields are set on their own, and nothing here keeps the two
	 * consistent.
	 */
	private int idstate;
	private String state;
	private String observation;

	public int getIddevice() {
		return iddevice;
	}

	public void setIddevice(int iddevice) {
		this.iddevice = iddevice;
	}

	public int getDevicenumber() {
		return devicenumber;
	}

	public void setDevicenumber(int devicenumber) {
		this.devicenumber = devicenumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIddevicetype() {
		return iddevicetype;
	}

	public void setIddevicetype(int iddevicetype) {
		this.iddevicetype = iddevicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public int getIdstate() {
		return idstate;
	}

	public void setIdstate(int idstate) {
		this.idstate = idstate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}
}

/*
 * Event holder that pairs a string type, set in the constructor and changeable later, with an
 * untyped payload. The payload stays null until setMessge is called.
 */
package com.lorroza.core.basedatatype;

public class EventMessage {
	private Object messge;
	private String type;
	public EventMessage(String type){
		this.type = type;
	}
	public Object getMessge() {
		return messge;
	}
	public void setMessge(Object messge) {
		this.messge = messge;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}

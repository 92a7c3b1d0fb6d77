/*
 * Base for responses that pair a header with a payload; subclasses decide validity and emptiness.
 */
package com.drateto.mobiledata;

public abstract class Ergebnis
{
	public JsonHeader jsonHeader = null;
	public Object jsonData = null;

	public abstract boolean isValid();
	public abstract boolean isEmpty();
}

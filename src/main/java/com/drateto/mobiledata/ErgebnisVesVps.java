/*
 * Response whose nested payload holds the optional arrays ves and vps. The payload is created up
 * front, so the response stays valid unless jsonData is set to null.
 */
package com.drateto.mobiledata;

public class ErgebnisVesVps extends Ergebnis
{
	public VesVpsData jsonData = new VesVpsData();

	public class VesVpsData
	{
		public VEBean ves[] = null;
		public VPBean vps[] = null;
	}
	
	@Override
	public boolean isValid()
	{
		return (jsonData != null);
	}
	
	@Override
	public boolean isEmpty()
	{
		// Empty when both arrays are null or have length zero.
		return !isValid() || ((jsonData.ves == null || jsonData.ves.length<=0) && (jsonData.vps == null || jsonData.vps.length <=0));
	}
}

/*
 * Dial settings in one serializable object, which the service reads from the DialerInfo intent
 * extra.
 */
package com.selvaRel.continuedialer.entity;

import java.io.Serializable;

public class DialerInfo implements Serializable{

	public int Interval;
	public String PhoneNO;
	public int DialCount;
	public boolean IsOpenSound;
	public boolean IsContinueDial;
	
}

package com.dratatia.superteam.model;

/**
 * One row of the CountryCode table (CountryCodeDAO): a country with its dialling code.
 */
public class CountryCode {

	public int ID;
	public String Iso;
	public String Name;
	public String NiceName;
	public String CountryCode;
	public int NumCode;
	public String Iso3;
}

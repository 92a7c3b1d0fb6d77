/*
 * Holds app-wide constants and a few mutable settings: screen request codes, logging switches,
 * text appearance styles, the search paths, the parts of the stored data file name, and the cipher
 * and character set used for that file.
 */
package com.drateto.android.service.util;

public class Constants {

	public final static String SERVERADR = "http://www.insurer.example/jap";

	/**
	 * Request codes 1 to 8 are all distinct so results from different screens can be told apart.
	 */
	public final static int REQUEST_CODE_SUCHE = 1;
	public final static int REQUEST_CODE_MEINE_VERSICHERUNGEN = 2;
	public final static int REQUEST_CODE_VERSICHERUNGSDETAILS = 3;
	public final static int REQUEST_CODE_SETTINGS = 4;
	public final static int REQUEST_CODE_CONTAKT = 5;
	public final static int REQUEST_CODE_HOME = 6;
	public final static int REQUEST_CODE_ENTER_PASSWORD = 7;
	public final static int REQUEST_CODE_CREATE_PASSWORD = 8;


	public final static boolean LOG_ENABLED = false;
	public final static String LOG_KEY = "InsuranceService";
	public final static String PACKAGENAME = "com.drateto.android.service";

	/**
	 * Not final, so the setters below replace these style ids at run time for every later use.
	 */
	public static int TextsizeSmall =  android.R.style.TextAppearance_Small;
	public static int TextsizeMedium = android.R.style.TextAppearance_Medium;
	public static int TextsizeLarge = android.R.style.TextAppearance_Large;
	
	// Anschlüsse
	public final static String PATH_ANWALTSUCHE = "/anwalt/ajson?";
	public final static String PATH_BERATERSUCHE = "/vpsuche/VpeJson?";

	/**
	 * ARAGApplication joins this base name with one of the two suffixes below to pick the file for
	 * the current password mode.
	 */
	public final static String FileNameVersicherungsListe = "meineVersicherungen";
	public final static String FileIntSuffix = ".intern";
	public final static String FileExtSuffix = ".extern";

	// Interne Verschlüsselung
	public final static String algorithm = "AES";
	/**
	 * This and algorithm above go to IOUtil for both reading and writing the data file, so they
	 * must stay the same for files already written.
	 */
	public final static String codePage = "ISO-8859-1";

	/**
	 * Password used by the INTERN password state.
	 */
	public final static String intPassword = "INTERNAL_PASSWORD_PLACEHOLDER";
	
	public static void setTextsizeLarge(int textsizeLarge)
	{
		TextsizeLarge = textsizeLarge;
	}
	
	public static void setTextsizeMedium(int textsizeMedium)
	{
		TextsizeMedium = textsizeMedium;
	}
	
	public static void setTextsizeSmall(int textsizeSmall)
	{
		TextsizeSmall = textsizeSmall;
	}
	
}

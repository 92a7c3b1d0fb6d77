package com.drateto.android.service.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class IOUtil {

	/**
	 * Verschlüsselt die Daten mit einem aus dem Passwort abgeleiteten Schlüssel
	 * und schreibt sie in eine private Datei
	 * 
	 * @param pContext
	 * @param pData
	 * @param pFileName
	 * @param pAlgorithm
	 * @param pPassword
	 * @param pCodePage
	 * @throws IOException
	 */
	public static void writeData(Context pContext, String pData, String pFileName, String pAlgorithm, String pPassword, final String pCodePage) throws IOException
	{
        InputStream ins = new ByteArrayInputStream(pData.getBytes(pCodePage));
        FileOutputStream fos = pContext.openFileOutput(pFileName, Context.MODE_PRIVATE);
        CipherOutputStream out = null;
        try 
        {
            // A byte-oriented symmetric key
            SecretKey secKey = new SecretKeySpec(hashPwd(pPassword, pAlgorithm), pAlgorithm);
            Cipher c = Cipher.getInstance(pAlgorithm);                
            byte[] buf = new byte[65536];
            c.init(Cipher.ENCRYPT_MODE, secKey);
            out = new CipherOutputStream(fos, c);
            int numRead = 0;
            while ((numRead = ins.read(buf)) > 0) {
                out.write(buf, 0, numRead);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new IOException(e.getLocalizedMessage());
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            throw new IOException(e.getLocalizedMessage());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new IOException(e.getLocalizedMessage());
        } 
        finally {
        	if (out != null) {
        		out.close();
        	}
        	fos.close();
            ins.close();
		}
	}

    /**
     * Liest die erste Zeile einer verschlüsselten Datei und entschlüsselt sie
     * 
     * @param pContext
     * @param pFileName
     * @param pAlgorithm
     * @param pPassword
     * @param pCodePage
     * @return entschlüsselte Zeile
     * @throws GeneralSecurityException
     * @throws IOException
     */
    public static String readEncodeData(final Context pContext, String pFileName, String pAlgorithm, String pPassword, final String pCodePage) throws GeneralSecurityException, IOException
    {
        String myString;
        FileInputStream fis = pContext.openFileInput(pFileName);
        SecretKey secKey = new SecretKeySpec(hashPwd(pPassword, pAlgorithm), pAlgorithm);
        Cipher dcr = Cipher.getInstance(pAlgorithm);
        dcr.init(Cipher.DECRYPT_MODE, secKey);
        CipherInputStream cipherIn = new CipherInputStream(fis, dcr);
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(cipherIn, pCodePage);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            // Read it
            myString = reader.readLine();
        } finally {
        	cipherIn.close();
            fis.close();
        }
        return myString;
    }

	/**
	 * Prüft, ob interne Passwort gespeichert ist oder nich
	 * 
	 * @param pContext
	 * @param pFileName
	 * @return true wenn Passwort existiert
	 */
	public static boolean isInternesPasswortVergeben(final Context pContext, final String pFileName) {
		boolean result = false;
		final String[] files = pContext.fileList();
		for (int i = 0; i < files.length; i++) {
			if ((pFileName + Constants.FileIntSuffix).equals(files[i])) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Kontrolliert, ob eine bestimmte Datei gespeichert ist oder nicht
	 * 
	 * @param pContext
	 * @param pFileName
	 * @return true wenn Datei existiert
	 */
	public static boolean isFileExsit(final Context pContext,
			final String pFileName) {
		boolean result = false;
		final String[] files = pContext.fileList();
		for (int i = 0; i < files.length; i++) {
			if (files[i].equals(pFileName + Constants.FileIntSuffix) || files[i].equals(pFileName + Constants.FileExtSuffix)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Liest encodiere Datei ein
	 * 
	 * @param pContext
	 * @param pFileName
	 * @param pPassword
	 * @return String
	 * @throws FileNotFoundException
	 */
	private static String readEncode(Context pContext, String pFileName, String pPassword) throws FileNotFoundException
	{
		FileInputStream fis = pContext.openFileInput(pFileName);
		String myString = "";
		try 
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "ISO-8859-1"));
			myString = reader.readLine();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return myString;
	}

	/**
	 * Liest Datei ein
	 * 
	 * @param pContext
	 * @param pFileName
	 * @return String
	 * @throws FileNotFoundException
	 */
    private static String readPlaintext(Context pContext, String pFileName) throws FileNotFoundException
    {
        FileInputStream fis = pContext.openFileInput(pFileName);
        byte[] buffer = new byte[128];  // this should be enough to read passwort which are not encrypt
        int iBytesRead = 0;
        int iTotalBytesRead = 0;
        String plainText = "";
        try
        {
            do
            {
                iBytesRead = fis.read(buffer, iTotalBytesRead, buffer.length - iTotalBytesRead);
                if (iBytesRead > 0)
                {
                    iTotalBytesRead += iBytesRead;
                }
            } while (iBytesRead > 0);
            plainText = new String(buffer, 0, iTotalBytesRead, "ISO-8859-1");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return plainText;
    }

    /**
     * Leitet die Schlüsselbytes aus dem MD5-Hash des Passworts ab
     *
     * @param pPassword
     * @param pAlgorithm
     * @return Schlüsselbytes
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    private static byte[] hashPwd(String pPassword, String pAlgorithm) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(pPassword.getBytes("ISO-8859-1"));
        byte[] digest;
        if ("DES".equals(pAlgorithm))
        {
            byte[] fullDigest = md.digest();
            digest = new byte[8]; // DES = 8byte Keys
            System.arraycopy(fullDigest, 0, digest, 0, digest.length);
        }
        else
            digest = md.digest();               // AES = 16byte keys
        return digest;
    }

    /**
     * Löscht eine Datei
     * 
     * @param pContext
     * @param pFileName
     */
    public static void deleteFile(Context pContext, String pFileName) {
        pContext.deleteFile(pFileName);
    }
}

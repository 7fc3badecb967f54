package at.telviro.publishing.gwt.server.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Key;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Crypter encrypts and decrypts strings. The configuration
 * parameters are read from WEB-INF/secure.properties.
 */
public class Crypter {
	/* Parent dir path */
	private FileUtilSingleton fileUtil = FileUtilSingleton.getInstance();
	/**
	 * The static instance is built when the class loads, so FileUtilSingleton must be initialized
	 * before Crypter is first used. A missing properties file then surfaces as a class
	 * initialization error.
	 */
	private String realPath = fileUtil.getRealPath();
	
	/* Singleton */
	private static Crypter uniqueCrypterInstance = new Crypter();
		
	/* Fields */
	private String algorithm = null;
	/**
	 * A missing or non-numeric secure.iterations makes parseInt throw.
	 */
	private int iterations;
	private String salt = null;
	/**
	 * Platform default charset bytes; their length must suit the configured algorithm.
	 */
	private byte[] key = null;
	
	// -----------------------------------------------------------------------------------------------
	
	public static Crypter getInstance() {
		return uniqueCrypterInstance;
	}
	
	public Crypter() {
		Properties props = new Properties();
		
		try {
			// load secure.properties
			FileInputStream in = new FileInputStream(realPath +	"WEB-INF" + File.separatorChar + "secure.properties");
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		
		// get algorithm
		algorithm = props.getProperty("secure.algorithm");
		// get iterations
		iterations = Integer.parseInt(props.getProperty("secure.iterations"));
		// get salt value
		salt = props.getProperty("secure.salt");
		// get encryption key
		key = props.getProperty("secure.key").getBytes();
		
	}
	
	/* Methods */
	
	/**
	 * Encrypt a string. The encryption is performed multiple times.
	 * 
	 * @param value
	 * @return encrypted value
	 * @throws Exception
	 */
	public String encrypt(String value) throws Exception {
		Key key = generateKey();
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key);

		String valueToEnc = null;
		String eValue = value;
		
		/* repeat for the configured number of iterations */
		for (int i = 0; i < iterations; i++) {
			// Every round prepends the salt and Base64-encodes, so the output grows each round.
			// With 2 rounds: b64(enc(salt + b64(enc(salt + value)))).
			valueToEnc = salt + eValue;
			byte[] encValue = cipher.doFinal(valueToEnc.getBytes());
			eValue = new Base64().encodeToString(encValue);
		}
		/* remove line separator to be able to persist encrypted string */
		eValue = eValue.replace(System.getProperty("line.separator"), ""); 
		return eValue;
	}

	/**
	 * Decrypt a string. The decryption is performed multiple times.
	 * 
	 * @param value
	 * @return decrypted value
	 * @throws Exception
	 */
	public String decrypt(String value) throws Exception {
		Key key = generateKey();
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key);

		/* repeat for the configured number of iterations */
		String dValue = null;
		String valueToDecrypt = value;
		
		// Must use the same salt, key and iterations as encrypt. Each round strips salt.length()
		// characters. With 0 iterations, decrypt returns null while encrypt returns the input
		// unchanged.
		for (int i = 0; i < iterations; i++) {
			byte[] decodedValue = new Base64().decode(valueToDecrypt);
			byte[] decValue = cipher.doFinal(decodedValue);
			dValue = new String(decValue).substring(salt.length());
			valueToDecrypt = dValue;
		}
		return dValue;
	}

	/**
	 * generateKey generates the security key
	 * 
	 * @return Key
	 * @throws Exception
	 */
	private Key generateKey() throws Exception {
		return new SecretKeySpec(this.key, algorithm);
	}

	
}

/*
 * Encrypts and decrypts byte arrays with AES one 16-byte block at a time, using the raw key bytes
 * as the key. encrypt fills the input up to a multiple of 16 with 0x05 bytes, sends each block
 * through encryptBlock and keeps the first 16 output bytes per block. decrypt splits ciphertext
 * into blocks for decryptBlock, which itself calls encrypt, so the two directions depend on each
 * other. A new Cipher is created for every block, and every JCE exception is rethrown as
 * WireLessKBException carrying the exception text.
 */
package com.syvimex.oWireLessKB;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	
	// 使用する文字列の変換テーブル
	protected static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	// 不足ブロックパディング用ブロック
	private static final byte[] PADDING_BLOCK = {0x10, 0x10, 0x10, 0x10,  0x10, 0x10, 0x10, 0x10,  0x10, 0x10, 0x10, 0x10,  0x10, 0x10, 0x10, 0x10};
	
	// 暗号化
	public static byte[] encrypt(byte[] pwdByteArray, byte[] data) throws WireLessKBException {
		// ブロック数の決定
		int dataLength = data.length;
		
    	int blockNum = 0;
    	// blockNum holds the padded length in bytes, not a block count: for example 20 bytes give
    	// (20 / 16 + 1) * 16 = 32, 32 bytes stay 32, and an empty array gives 0 and an empty
    	// result.
    	if(dataLength % 16 == 0) blockNum = dataLength;
    	else {
    		blockNum = (dataLength / 16 + 1) * 16 ;
    	}
		
		byte[] data2 = new byte[blockNum];
		byte[] cipherData = new byte[blockNum];
		
		// 情報をコピー
		for(int i = 0; i < blockNum; i++) {
			if(i < dataLength) {
				data2[i] = data[i];
			} else {
				// The fill byte is always 0x05, however many are added, and decrypt does not
				// remove it.
				data2[i] = 0x05;
			}
		}
		
		// ブロック毎に暗号化(パディングはかけない)
		byte[] cipherBlock = new byte[16];
		byte dataBlock[] = new byte[16];
		for(int i = 0; i < blockNum/16; i++) {
			for(int j = 0; j < 16; j++) {
				dataBlock[j] = data2[i * 16 + j];
			}
		
			// encryptBlock can return more than 16 bytes when the cipher pads, so only the first
			// 16 are copied and the output keeps the filled input's length.
			cipherBlock = encryptBlock(pwdByteArray, dataBlock);
			
			for(int j = 0; j < 16; j++) {
				cipherData[i * 16 + j] = cipherBlock[j];
			}
		}
			
		return cipherData;
	}

	// 複合
	public static byte[] decrypt(byte[] pwdByteArray, byte[] cipherData) throws WireLessKBException {
		
		// ブロック数の決定
    	int blockNum = 0;
    	int cipherLength = cipherData.length;
    	if(cipherLength % 16 == 0) blockNum = cipherLength;
    	else {
    		// Input whose length is not a multiple of 16 yields null rather than an exception.
    		return null;
    	}
		
		byte[] data = new byte[blockNum];
		
		// ブロック毎に複号化(パディングはかけない)
		byte cipherBlock[] = new byte[16];
		byte[] dataBlock = new byte[16];
		for(int i = 0; i < blockNum/16; i++) {
			for(int j = 0; j < 16; j++) {
				cipherBlock[j] = cipherData[i * 16 + j];
			}
		
			dataBlock = decryptBlock(pwdByteArray, cipherBlock);
			
			for(int j = 0; j < 16; j++) {
				data[i * 16 + j] = dataBlock[j];
			}
		}
		
		// The result has the ciphertext's length and still holds any 0x05 fill bytes added by
		// encrypt.
		return data;
	}

	private static byte[] encryptBlock(byte[] key, byte[] plaintextData) throws WireLessKBException {
	
		SecretKey sk = new SecretKeySpec(key, "AES");

		Cipher c = null;
		try {
			c = Cipher.getInstance("AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		}
		try {
			c.init(Cipher.ENCRYPT_MODE, sk);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		}
		try {
			return c.doFinal(plaintextData);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		} catch (BadPaddingException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		}
	}

	private static byte[] decryptBlock(byte[] key, byte[] ciphertextData) throws WireLessKBException {
		
		byte[] tmpData = new byte[32];
		byte[] paddingResult = new byte[16];
		try {
			// Encrypting PADDING_BLOCK gives the ciphertext of a full padding block; appending it
			// after the 16-byte block lets the padded decryption in doFinal find valid padding in
			// the last block and return only the 16 bytes of the first.
			paddingResult = encrypt(key, PADDING_BLOCK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int i = 0; i < 32;i++){
			if(i < 16){
				tmpData[i] = ciphertextData[i];
			}else{
				tmpData[i] = paddingResult[i - 16];
			}
		}
		
		SecretKey sk = new SecretKeySpec(key, "AES");

		Cipher c = null;
		try {
			c = Cipher.getInstance("AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		}
		try {
			c.init(Cipher.DECRYPT_MODE, sk);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		}
		try {
			return c.doFinal(tmpData);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		} catch (BadPaddingException e) {
			e.printStackTrace();
			throw new WireLessKBException(e.toString());
		}

	}
}

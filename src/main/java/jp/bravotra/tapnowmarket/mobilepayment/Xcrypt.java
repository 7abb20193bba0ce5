/*
 * RSA-encrypts and decrypts text that may be longer than one PKCS#1 block. encrypt asks segment to
 * cut the text into pieces sized from the key's modulus, read by keyLength. encryptChunk then
 * encrypts and Base64-encodes each piece, implode joins them with "&", and the result is
 * URL-encoded. decrypt reverses this: it URL-decodes, splits on "&", decrypts each piece with
 * decryptChunk and concatenates. No state is kept: every call re-parses the Base64 X.509 key, and
 * errors are printed and turned into "", null or -1 rather than thrown.
 */
package jp.bravotra.tapnowmarket.mobilepayment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Xcrypt {
    private static final String KEY_ALGORITHM = "RSA";
    /**
     * PKCS#1 v1.5 padding uses 11 bytes of each block, which is why segment subtracts 11 from the
     * key size.
     */
    private static final String CIPHER_ALGORITHM = "RSA/None/PKCS1Padding";
    private static final String DEFAULT_ENCODING = "UTF-8";
    /**
     * Chunks are joined and split on this character, so it must never occur inside an encoded
     * chunk.
     */
    private static final String SPERATOR = "&";
    /**
     * Key used by the one-argument encrypt. It is parsed like any other key, as Base64 of an X.509
     * public-key structure.
     */
    private static final String PAYSERVER_PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDXlfNwrkgBJrDXt2rQksDVBpmCweZRS5bDPiq3ToJMC/1R49oY2a97e1IBV5jGJN5eWmwqEchP4Wgc/Wv0D4ixr15bDg0DG/C/uB8NmZhCa5KfzE5wlIWz+w+2BlMnHeTmUjdSM7gwawV6bvYFc/S9NMRgbRzM+ZYIr5bedJf9XwIDAQAB";
    
    /**
     * Expects the format encrypt produces. If any single chunk fails, the whole result is ""
     * rather than partial text.
     */
    public static String decrypt(String data, String publicKey) {
        String ret = "";
        
        try {
            // Decoding must come before the split, because URL encoding turned every "&" into %26.
            data = URLDecoder.decode(data, DEFAULT_ENCODING);
            String[] temp = data.split(SPERATOR);
            for( int i = 0; i < temp.length; i++){
                String chunk = decryptChunk(temp[i], publicKey);
                if(chunk == null){
                    return "";
                }
                // Pieces were cut in order without overlap, so concatenating them in order
                // restores the text.
                ret = ret.concat(chunk);
            }
            return ret;
        } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
        }catch(Exception e){
              e.printStackTrace();
        }
        
        return "";
    }
    
    /**
     * Returns null on any caught exception; decrypt treats null as failure of the whole message.
     */
    private static String decryptChunk(String data, String publicKey){
        try {
            byte[] dataContent = Base64.decode(data);
            byte[] keyContent = Base64.decode(publicKey);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyContent);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey k = keyFactory.generatePublic(x509KeySpec);
            
            Cipher c = Cipher.getInstance(CIPHER_ALGORITHM);
            c.init(Cipher.DECRYPT_MODE, k);
            byte[] result = c.doFinal(dataContent);
            
            return new String(result, DEFAULT_ENCODING);
        } catch (Base64DecoderException e) {
              e.printStackTrace();
        } catch (InvalidKeyException e) {
              e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
              e.printStackTrace();
        } catch (InvalidKeySpecException e) {
              e.printStackTrace();
        } catch (NoSuchPaddingException e) {
              e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
              e.printStackTrace();
        } catch (BadPaddingException e) {
              e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
        }
        
        return null;
    }
    
    public static String encrypt(String data){
        return encrypt(data, PAYSERVER_PUBLICKEY);
    }
    
    /**
     * With an unparseable key, segment returns an empty list and the loop runs zero times. implode
     * then gives "", and the method returns "".
     */
    public static String encrypt(String data, String publicKey){
        try {
            data = new String(data.getBytes(), DEFAULT_ENCODING);
            ArrayList<String> chunks = new ArrayList<String>();
            ArrayList<String> segments = segment(data, publicKey);
            for(String segment : segments){
                String chunk = encryptChunk(segment, publicKey);
                if(chunk == null){
                    return "";
                }
                chunks.add(chunk);
            }
            // URLEncoder escapes "&", "+", "/" and "=", so the joined text can travel as a single
            // query-string value.
            return URLEncoder.encode(implode(chunks), DEFAULT_ENCODING);
        } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
        }
        
        return "";
    }

    /**
     * The input must fit one block (key bytes minus 11). A longer input makes doFinal throw
     * IllegalBlockSizeException, which yields null and makes encrypt return "".
     */
    private static String encryptChunk(String data, String publicKey){
        try {
            byte[] keyContent = Base64.decode(publicKey);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyContent);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey k = keyFactory.generatePublic(x509KeySpec);

            Cipher c = Cipher.getInstance(CIPHER_ALGORITHM);
            c.init(Cipher.ENCRYPT_MODE, k);
            
            byte[] dataContent = data.getBytes(DEFAULT_ENCODING);
            byte[] result = c.doFinal(dataContent);
            
            String s = Base64.encode(result);
            return s;
        } catch (IllegalBlockSizeException e) {
              e.printStackTrace();
        } catch (BadPaddingException e) {
              e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
        } catch (InvalidKeyException e) {
              e.printStackTrace();
        } catch (Base64DecoderException e) {
              e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
              e.printStackTrace();
        } catch (InvalidKeySpecException e) {
              e.printStackTrace();
        } catch (NoSuchPaddingException e) {
              e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Joins with "&" between items only: ["A","B","C"] gives "A&B&C", one item gives itself, and
     * an empty list gives "".
     */
    private static String implode(ArrayList<String> data){
        int size = data.size();
        if(size == 0){
            return "";
        }
        if(size == 1){
            return data.get(0);
        }
        String temp = "";
        int length = data.size() - 1;   //-1 for no & after the last one
        for(int i = 0; i < length; i++ ){
            temp = temp.concat(data.get(i).concat(SPERATOR));
        }
        temp = temp.concat(data.get(length));
        return temp;
    }
    
    /**
     * Returns the modulus size in bits, for example 1024 or 2048, or -1 when Base64 decoding or
     * key parsing fails.
     */
    private static int keyLength(String publicKey){
        try {
            byte[] keyContent = Base64.decode(publicKey);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyContent);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey k = keyFactory.generatePublic(x509KeySpec);
            RSAPublicKey rsaPublicKey = (RSAPublicKey)k;
            return rsaPublicKey.getModulus().bitLength();
        } catch (Base64DecoderException e) {
              e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
              e.printStackTrace();
        } catch (InvalidKeySpecException e) {
              e.printStackTrace();
        }
        
        return -1;
    }
    
    /**
     * True only when keyLength could parse the key and found a positive modulus length.
     */
    public static boolean keyValid(String publicKey){
        int keylength = keyLength(publicKey);
        if(keylength > 0){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Worked sizes: a 1024-bit key gives 128 - 11 = 117 bytes per block, and a 2048-bit key gives
     * 256 - 11 = 245.
     */
    private static ArrayList<String> segment(String data, String publicKey){
        int keyLength = keyLength(publicKey);
        if(keyLength < 0){
            return new ArrayList<String>();
        }
        
        //keyLength/8 = bytes length of the key
        //11 = reserve 11 bytes for padding info
        return stringSegment(data, keyLength / 8 - 11);
    }
    
    //splits by characters; 81 or 39 characters keep multi-byte UTF-8 text within one RSA block
    private static ArrayList<String> stringSegment(String data, int chunksize){
        ArrayList<String> output = new ArrayList<String>();
        int segmentLength = 0; 
        int dataLength = 0;
        try {
            dataLength = data.length();
            // Fast path: text whose UTF-8 form fits one block is returned as a single segment, for
            // example 100 ASCII bytes with a limit of 117.
            if(data.getBytes(DEFAULT_ENCODING).length <= chunksize){
                output.add(data);
                return output;
            }
            // A character in the Basic Multilingual Plane takes at most 3 UTF-8 bytes. So 81
            // characters need at most 243 bytes, within 245 for a 2048-bit key, and 39 characters
            // need at most 117, exactly the 1024-bit limit. A chunk size of exactly 117 takes the
            // 39 branch.
            if(chunksize > 117){
                segmentLength = 81;
            }else{
                segmentLength = 39;
            }
            int startpos = 0;
            while(startpos < dataLength){
                int endpos = startpos + segmentLength;
                // The last segment keeps whatever is left, so it may be shorter than
                // segmentLength.
                if(endpos > dataLength) {
                    endpos = dataLength;
                } else if(endpos < dataLength && Character.isHighSurrogate(data.charAt(endpos - 1))) {
                    endpos--;
                }
                String segment = data.substring(startpos, endpos);
                output.add(segment);
                startpos = endpos;
            }
        } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
        }
        return output;
    }
}

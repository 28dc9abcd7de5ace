/*
 * Computes a lowercase hexadecimal HMAC-SHA1 of a string under a given key, and appends such a
 * hash to a URL as its hash parameter. Both the key and the message are converted with the
 * platform default charset.
 */
package com.jirbo.adcolony;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

   public class URLSigner 
   {
      private static String base64Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
      private static byte[] key;
      
      static String getHash(String s, String key_string) 
      { 
         key = key_string.getBytes();
         String digest = "";

          try 
          { 
             SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
            
             Mac mac = Mac.getInstance("HmacSHA1");
             mac.init(signingKey);
             final byte[] rawHmac = mac.doFinal(s.getBytes());
             
             StringBuilder hex = new StringBuilder(rawHmac.length * 2);
             
             for (final byte b : rawHmac) 
             { 
                // Each byte becomes two hex digits; masking with 0xf removes sign extension, so
                // byte 0xA3 gives 'a' then '3'.
                int hbyte = (b >> 4) & 0xf;
                int lbyte = b & 0xf;
                
                if (hbyte < 10)
                   hex.append((char) ('0' + hbyte));
                else
                   hex.append((char) ('a' + hbyte - 10));

                if (lbyte < 10)
                   hex.append((char) ('0' + lbyte));
                else
                   hex.append((char) ('a' + lbyte - 10));
             }        
             
             digest = hex.toString();  
          }
          catch (Exception e) 
          {
             AdColony.logError("Error signing URL: " + s);
             AdColony.logError(e.toString());
          } 
          // On any failure the error is logged and an empty string is returned.
          return digest;
      }      

      public static String sign(String url, String security_key) 
      {
         // The hash is computed over the URL itself, before "&hash=" is added.
         String hashed_url = url + "&hash=" + getHash(url, security_key);
         return hashed_url;
      }
   }

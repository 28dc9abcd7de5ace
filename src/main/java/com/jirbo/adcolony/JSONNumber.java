/*
 * Holds a JSON number as the exact text it was built or parsed from, so serializing writes that
 * text back unchanged. The isDecimal flag marks text that needs floating-point handling, and
 * isTrue and toLong convert the text through JSON.parseDouble instead of keeping a numeric value.
 */
package com.jirbo.adcolony;

/**
 *  Represents a JSON number type, kept as its text form.
 *  @see JSON
 */
public final class JSONNumber extends JSONObject2
{
   String text;
   boolean isDecimal;

   JSONNumber(double value)
   {
      text = value + "";
      isDecimal = true;
   }

   /**
    * Creates an integer number from a long.
    * @param value the integer value
    */
   JSONNumber(long value)
   {
      text = value + "";
      isDecimal = false;
   }

   JSONNumber(String s, boolean flag)
   {
      text = s;
      isDecimal = true;
   }

   /**
    * Reads an optional minus sign, digits, a fraction and an exponent; isDecimal stays false
    * unless a fraction or exponent appears, so "42" is an integer and "-0.5" is decimal.
    */
   JSONNumber(JSONTokenizer tokenizer)
   {
      StringBuilder sb = new StringBuilder();
      tokenizer.skipWhitespace();
      if(tokenizer.accept('-'))
      {
         if(tokenizer.accept("Infinity"))
         {
            text = "-Infinity";
            isDecimal = true;
            return;
         }
         sb.append('-');
      }
      while(JSON.is_digit(tokenizer.peek()))
         sb.append(tokenizer.next());
      if(tokenizer.accept('.'))
      {
         isDecimal = true;
         sb.append('.');
         while(JSON.is_digit(tokenizer.peek()))
            sb.append(tokenizer.next());
      }
      if(tokenizer.accept('e') || tokenizer.accept('E'))
      {
         isDecimal = true;
         // The exponent letter is stored in lowercase, so "1.5E+3" is kept as "1.5e+3".
         sb.append('e');
         if(tokenizer.accept('-')) sb.append('-');
         else if(tokenizer.accept('+')) sb.append('+');
         while(JSON.is_digit(tokenizer.peek())) sb.append(tokenizer.next());
      }
      text = sb.toString();
   }

   @Override
   final void appendTo(StringBuilder builder)
   {
      builder.append(text);
   }

   @Override
   final boolean isTrue()
   {
      return JSON.parseDouble(toString()) != 0.0D;
   }

   @Override
   final long toLong()
   {
      // Decimal text is truncated toward zero, so "3.9" gives 3.
      if(isDecimal) return (long) JSON.parseDouble(toString());
      return super.toLong();
   }
}

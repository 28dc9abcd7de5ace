package com.jirbo.adcolony;

/**
 *  Represents a boolean with a value of false.
 *  @see JSON
 */
final class JSONFalse extends JSONObject2
{
   @Override
   final boolean isTrue()
   {
      return false;
   }

   @Override
   final void appendTo(StringBuilder builder)
   {
      builder.append("false");
   }
}

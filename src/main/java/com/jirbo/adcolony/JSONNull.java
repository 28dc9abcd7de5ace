package com.jirbo.adcolony;

/**
 *  Represents a <code>null</code> JSON literal.
 *  @see JSON
 */
final class JSONNull extends JSONObject2
{
   @Override
   final boolean isTrue()
   {
      return false;
   }

   @Override
   final void appendTo(StringBuilder builder)
   {
      builder.append("null");
   }
}

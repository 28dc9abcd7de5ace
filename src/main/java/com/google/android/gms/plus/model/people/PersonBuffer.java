package com.google.android.gms.plus.model.people;

import com.google.android.gms.common.data.DataBuffer;
import com.google.android.gms.internal.eu;
import com.google.android.gms.internal.fg;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.l;

/**
 * Data structure providing access to a list of Persons.
 */
public final class PersonBuffer
        extends DataBuffer
{

    /**
     * Constructor that wraps the given data holder.
     */
    public PersonBuffer( l dataHolder )
    {
        // Rows go through b only when c() is non-null and its IsSafeParcelable flag is true. A
        // missing flag counts as false, and b stays null.
        super( dataHolder );
        if ( dataHolder.c() != null
                && dataHolder.c().getBoolean( "com.google.android.gms.plus.IsSafeParcelable", false ) )
            this.b = new k<>( dataHolder, eu.b );
        else
            this.b = null;
    }

    /**
     * Returns the specified Person value for the given position.
     * 
     * @param position The position of the Person to return, indexed from 0.
     */
    private Person a( int position )
    {
        return b != null ? (Person) b.a( position ) : new fg( a, position );
    }

    /**
     * Without b, every call wraps a new fg around the holder and position. Nothing is cached
     * between calls.
     */
    @Override
    public final Object b( int position )
    {
        if ( b != null )
        {
            return (Person) b.a( position );
        }
        else
        {
            return new fg( a, position );
        }
    }

    private final k<eu> b;
}

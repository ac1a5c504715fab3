/*
 * Serves records and documents for a table-keyed archive: cache maps each table id to a map from
 * record name to Page, and documents are XML entries read from zip on demand. getRecord first
 * tries the table given by the name's prefix, then scans the tables listed in indexes. query walks
 * the clauses and sends each table's records through an add method chosen by whether a predicate,
 * a bounds filter and a value filter are present. Each value-filter check parses the record's
 * document through getDocument, so a document failure ends the whole query with a CacheException.
 */
package com.briravio.portal.broker.zip;

import collections.IntMap;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.engine.content.XmlReader;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.engine.parse.ParseException;
import com.briravio.portal.engine.query.ClauseIterator;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.query.QueryClause;
import com.briravio.portal.engine.query.RecordPredicate;
import com.briravio.portal.engine.query.SelectionCriteria;
import com.briravio.portal.engine.query.ValueFilter;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.engine.result.ResultSet;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A broker used to access data from a .cam file.
 * 
 */
public class ZipArchiveBroker implements AppSettings
{
    /**
     * Archive holding the document entries; while it is null, getDocument fails with
     * CacheException(2).
     */
    protected ZipFile zip;

    /** get the values of a map, and add them into the rs */
    private void addAllRecords( ResultBuilder resultSet, int ClauseId, Map records )
    {
        // Fetched up front, unlike the other add methods, which ask for the clause's result set
        // only on the first match, so a clause that matches nothing leaves its builder untouched.
        ResultSet rs = resultSet.getBuilders().get( ClauseId ).getResultSet();

        Enumeration<Page> e = Collections.enumeration( records.values() );
        while( e.hasMoreElements() )
            rs.add( e.nextElement() );
    }

    /**
     * get all records whose values match the filter, and add them to the
     * resultSet
     */
    private void addMatchingRecords( ResultBuilder resultSet, int ClauseId, Map records,
            ValueFilter filter ) throws CacheException
    {
        ResultSet rs = null;

        Enumeration<Page> e = Collections.enumeration( records.values() );
        while( e.hasMoreElements() )
        {
            Page r = e.nextElement();
            // Parses the record's document for the value test; a missing or unparsable document
            // throws out of the loop and ends the query.
            if( filter.matches( getDocument( r.getName() ) ) )
            {
                if( rs == null )
                    rs = resultSet.getBuilders().get( ClauseId ).getResultSet();
                rs.add( r );
            }
        }
    }

    /**
     * get all records without bounds or whose bounds the filter accepts, and add them to the resultSet
     */
    private void addFilteredRecords( ResultBuilder resultSet, RecordFilter clause, int ClauseId,
            Map records )
    {
        ResultSet rs = null;

        Enumeration<Page> e = Collections.enumeration( records.values() );
        while( e.hasMoreElements() )
        {
            Page r = e.nextElement();
            // A record with no bounds is always accepted; only bounded records are tested against
            // the criteria.
            if( !r.hasBounds() || clause.accepts( r.getBounds() ) )
            {
                if( rs == null )
                    rs = resultSet.getBuilders().get( ClauseId ).getResultSet();
                rs.add( r );
            }
        }
    }

    private void addFilteredMatchingRecords( ResultBuilder resultSet, RecordFilter clause,
            int ClauseId, Map records, ValueFilter vfilter ) throws CacheException
    {
        ResultSet rs = null;

        Enumeration<Page> e = Collections.enumeration( records.values() );
        while( e.hasMoreElements() )
        {
            Page r = e.nextElement();
            // The bounds test runs first, so the document is parsed only for records that already
            // pass it.
            if( ( !r.hasBounds() || clause.accepts( r.getBounds() ) )
                    && vfilter.matches( getDocument( r.getName() ) ) )
            {
                if( rs == null )
                    rs = resultSet.getBuilders().get( ClauseId ).getResultSet();
                rs.add( r );
            }
        }
    }

    /**
     * Chooses between the bounds-only path and the bounds-plus-value path from the clause's value
     * filter; query calls this only when a bounds filter was built.
     */
    private void addFilteredClauseRecords( ResultBuilder resultSet, RecordFilter filter,
            QueryClause clause, int ClauseId, Map records ) throws CacheException
    {
        ValueFilter vfilter = clause.getValueFilter();
        if( vfilter == null )
            addFilteredRecords( resultSet, filter, ClauseId, records );
        else
            addFilteredMatchingRecords( resultSet, filter, ClauseId, records, vfilter );
    }

    /**
     * this is the most general case potentially everything happens :)
     */
    private void addPredicateRecords( ResultBuilder resultSet, RecordPredicate clause,
            RecordFilter filter, QueryClause clc, int ClauseId, Map records ) throws CacheException
    {
        ResultSet rs = null;
        // check for a localised Record filter !
        //
        ValueFilter vfilter = clc.getValueFilter();

        Enumeration<Page> e = Collections.enumeration( records.values() );
        while( e.hasMoreElements() )
        {
            Page r = e.nextElement();

            // The checks run in this order: the predicate, then bounds (passing when no filter was
            // built or the record has no bounds), then the value filter, which parses the
            // document.
            if( clause.matches( r ) && ( ( filter == null )
                    || ( r.hasBounds() ? filter.accepts( r.getBounds() ) : true ) )
                    && ( ( vfilter == null ) || vfilter.matches( getDocument( r.getName() ) ) ) )
            {
                if( rs == null )
                    rs = resultSet.getBuilders().get( ClauseId ).getResultSet();
                rs.add( r );
            }
        }
    }

    private void addClauseRecords( ResultBuilder resultSet, QueryClause clause, int ClauseId,
            Map records ) throws CacheException
    {
        ValueFilter vfilter = clause.getValueFilter();
        if( vfilter == null )
            addAllRecords( resultSet, ClauseId, records );
        else
            addMatchingRecords( resultSet, ClauseId, records, vfilter );
    }

    /**
     * Looks for a sibling archive named after the path, first with .cam and then with .jar:
     * data/set checks data/set.cam, then data/set.jar.
     */
    public static boolean isArchive( String url )
    {
        File f = new File( url );
        File map = new File( f.getParentFile(), f.getName() + ".cam" );

        if( !map.exists() )
            map = new File( f.getParentFile(), f.getName() + ".jar" );

        return map.exists();
    }

    private String prefix = "";

    private final String entryName( String docName )
    {
        // prefix is empty, so a document named 12-abc maps to the entry 12-abc.xml.
        return prefix + docName + ".xml";
    }

    /**
     * Maps a table id to a map from record name to Page; getRecord and query both read it.
     */
    protected IntMap cache;
    /**
     * Table ids in the order that getRecord's fallback scan searches them; the first table holding
     * a name wins.
     */
    protected int indexes[];
    protected Catalog catalog;

    @Override
    public Catalog getCatalog()
    {
        return catalog;
    }

    @Override
    public Page getRecord( String name ) throws CacheException
    {
        // first try the table given by the name's prefix
        //
        int pos = name.indexOf( "-" );
        // The text before the first '-' is read as a table id, so 12-abc is looked up in table 12.
        // An empty or non-numeric prefix, as in -abc or x-abc, throws NumberFormatException, which
        // is swallowed so the fallback scan runs.
        if( pos != -1 )
        {
            try
            {
                int index = Integer.valueOf( name.substring( 0, pos ) );
                Map<String, Page> records = (Map)cache.get( index );

                if( records != null )
                {
                    Object o = records.get( name );
                    if( o != null )
                    {
                        return (Page)o;
                    }
                }
            }
            catch( NumberFormatException e )
            {

            }
        }

        // assume a simpler naming convention with no indexes
        //

        for( int i = 0; i < indexes.length; ++i )
        {
            // Also reached when the prefixed table lacks the name, so a record stored under
            // another table id is still found.
            int index = indexes[i];

            Map records = (Map)cache.get( index );
            Object o = records.get( name );
            if( o != null )
            {
                return (Page)o;
            }
        }
        // Code 2 means the name was found in no table; getDocument uses the same code for a
        // missing entry.
        throw new CacheException( 2 );
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public ResultBuilder query( Query query ) throws CacheException
    {
        ResultBuilder resultSet = query.getResultBuilder();

        RecordPredicate pred = query.getPredicate();
        SelectionCriteria criteria = query.getCriteria();

        RecordFilter clause = null;
        // Only EQUAL, CONTAINS and BOUND build a filter; any other criteria type leaves clause
        // null, and the query runs as if no criteria were given.
        if( criteria != null )
            if( criteria.getType() == SelectionCriteria.EQUAL )
                clause = new EqualFilter( criteria );
            else if( criteria.getType() == SelectionCriteria.CONTAINS )
                clause = new ContainsFilter( criteria );
            else if( criteria.getType() == SelectionCriteria.BOUND )
                clause = new BoundFilter( criteria );

        ClauseIterator iClause = query.getClauses();

        while( iClause.hasNext() )
        {
            QueryClause clc = iClause.next();

            // The clause's table id selects both the cached records and the result builder slot
            // they are added to.
            int ClauseId = clc.getTableId();
            // check if there is a Hash for the given entry
            //
            Map records = (Map)cache.get( ClauseId );

            // A table with no cache entry or no records adds nothing and does not touch its
            // builder.
            if( ( records == null ) || ( records.size() == 0 ) )
            {
                continue;
            }

            // just do the match one bu one
            //
            if( pred == null && clause == null )
            {
                addClauseRecords( resultSet, clc, ClauseId, records );
            }
            else if( pred == null )
            {
                // we use the criterium and enumerate
                //
                addFilteredClauseRecords( resultSet, clause, clc, ClauseId, records );
            }
            else
            // we use the criterium and enumerate
            //
            {
                // A predicate forces the general path, which also applies the bounds filter when
                // one exists and the clause's value filter.
                addPredicateRecords( resultSet, pred, clause, clc, ClauseId, records );
            }
        }

        // The builder supplied by the query is filled in place and returned.
        return resultSet;
    }

    @Override
    public Document getDocument( String documentName ) throws CacheException
    {
        if( zip == null )
            throw new CacheException( 2 );

        try
        {
            String name = this.entryName( documentName );
            ZipEntry entry = zip.getEntry( name );
            if( entry == null )
                throw new CacheException( 2 );

            // Parse failures surface as code 7 and I/O failures as code 2, each carrying its
            // cause.
            return XmlReader.getInstance().parse( zip.getInputStream( entry ) );
        }
        catch( ParseException e )
        {
            throw new CacheException( 7, e );
        }
        catch( IOException e )
        {
            throw new CacheException( 2, e );
        }
    }

}

package com.briravio.portal.broker.zip;

import collections.IntMap;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.engine.content.PageFileReader;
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
import com.briravio.io.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Broker class used to access the records and the documents of an archive
 * directory made of the h, i and p archives (.cam, or .jar when no .cam is
 * present). The records are loaded from h when the broker is created; the
 * documents are read from i on demand. Errors while opening the archives
 * fail silently.
 * 
 */
public class JarArchiveBroker implements AppSettings
{
    /**
     * The i archive, kept open for document reads. It stays null if opening failed, and then
     * getDocument throws CacheException(2).
     */
    private ZipFile dataZip = null;

    /**
     * The p archive, opened only when the file exists; nothing in this class reads it.
     */
    private ZipFile propertiesZip = null;
    /**
     * Table index cache: the records of each table, by name.
     */
    protected IntMap cache = new IntMap();

    /**
     * List of cached table ids, searched when a name has no table prefix.
     */
    protected int[] indexes = new int[0];

    /**
     * Catalog used by the content tables.
     */
     protected Catalog catalog = null;

	/**
	 * Creates a new broker for the specified catalog
	 * @param url
	 * @param catalog
	 */
	public	JarArchiveBroker(String url, Catalog catalog)	{
		super();
		
		// Opening errors are swallowed: a missing archive leaves an empty cache, or no documents,
		// instead of failing construction.
		openArchives(url, catalog);		
		
	}

    /**
     * Returns null when the catalog lacks the table; with no catalog every table gets one. The new map is
     * registered and ncid appended, so indexes keeps the order in which tables first appear in h.
     */
    private Map createIndexMap( int ncid )
    {
        Map m = null;
        if( catalog == null || catalog.getTable( ncid ) != null )
        {
            m = new HashMap();

            this.cache.put( ncid, m );
            int newList[] = new int[this.indexes.length + 1];
            if( this.indexes.length > 0 )
                System.arraycopy( this.indexes, 0, newList, 0, this.indexes.length );
            newList[this.indexes.length] = ncid;
            this.indexes = newList;
        }

        return m;
    }

    /** get the values of a map, and add them into the rs */
    private void addAllRecords( ResultBuilder resultSet, int ClauseId, Map records )
    {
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
    private void addFilteredRecords( ResultBuilder resultSet, JarRecordFilter clause, int ClauseId,
            Map records )
    {
        ResultSet rs = null;

        Enumeration<Page> e = Collections.enumeration( records.values() );
        while( e.hasMoreElements() )
        {
            Page r = e.nextElement();
            if( !r.hasBounds() || clause.accepts( r.getBounds() ) )
            {
                if( rs == null )
                    rs = resultSet.getBuilders().get( ClauseId ).getResultSet();
                rs.add( r );
            }
        }
    }

    /**
     * Bounds are tested before the document is read, so rejected records cost no archive access.
     */
    private void addFilteredMatchingRecords( ResultBuilder resultSet, JarRecordFilter clause,
            int ClauseId, Map records, ValueFilter vfilter ) throws CacheException
    {
        ResultSet rs = null;

        Enumeration<Page> e = Collections.enumeration( records.values() );
        while( e.hasMoreElements() )
        {
            Page r = e.nextElement();
            if( ( !r.hasBounds() || clause.accepts( r.getBounds() ) )
                    && vfilter.matches( getDocument( r.getName() ) ) )
            {
                if( rs == null )
                    rs = resultSet.getBuilders().get( ClauseId ).getResultSet();
                rs.add( r );
            }
        }
    }

    private void addFilteredClauseRecords( ResultBuilder resultSet, JarRecordFilter filter,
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
            JarRecordFilter filter, QueryClause clc, int ClauseId, Map records )
            throws CacheException
    {
        ResultSet rs = null;
        // check for a localised Record filter !
        //
        ValueFilter vfilter = clc.getValueFilter();

        Enumeration<Page> e = Collections.enumeration( records.values() );
        while( e.hasMoreElements() )
        {
            Page r = e.nextElement();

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
	 * The answer is the probe's valid flag after probing the path.
	 */
	public static boolean isArchive(String url) {
        File f = new File(url);
		ArchiveProbe pb = new JarProbe();
        pb.probe(f, 3);

		return pb.valid;
	}

	/**
	 * Entries sit at the root of i: "12-abc" becomes "12-abc.xml".
	 */
	private final String entryName(String docName) {
		return docName + ".xml";
	}

	@Override
	public Catalog getCatalog() {
		return catalog;
	}

    /**
     * "12-abc" is first looked up in table 12. A missing or non-numeric prefix then falls back to
     * a scan of all tables in indexes order.
     */
    @Override
    public Page getRecord( String name ) throws CacheException
    {
        int pos = name.indexOf( "-" );
        if( pos != -1 )
        {
            try
            {
                int ncid = Integer.valueOf( name.substring( 0, pos ) );
                Map records = (Map)cache.get( ncid );

                if( records != null )
                {
                    Object r = records.get( name );
                    if( r != null )
                    {
                        return (Page)r;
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
            int ncid = indexes[i];

            Map records = (Map)cache.get( ncid );
            Object r = records.get( name );
            if( r != null )
            {
                return (Page)r;
            }
        }
        throw new CacheException( 2 );
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public ResultBuilder query( Query query ) throws CacheException
    {
        ResultBuilder resultSet = query.getResultBuilder();
        RecordPredicate pred = query.getPredicate();
        SelectionCriteria criteria = query.getCriteria();

        JarRecordFilter clause = null;
        // Type 0 is equal, 2 contains and 1 bound; any other type means no spatial filter.
        if( criteria != null )
            if( criteria.getType() == SelectionCriteria.EQUAL )
                clause = new JarEqualFilter( criteria );
            else if( criteria.getType() == SelectionCriteria.CONTAINS )
                clause = new JarContainsFilter( criteria );
            else if( criteria.getType() == SelectionCriteria.BOUND )
                clause = new JarBoundFilter( criteria );

        ClauseIterator iClause = query.getClauses();

        while( iClause.hasNext() )
        {
            QueryClause clc = iClause.next();

            int ClauseId = clc.getTableId();
            // check if there is a Hash for the given entry
            //
            Map records = (Map)cache.get( ClauseId );

            // Tables that are not loaded, or are empty, add nothing for their clause.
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
                addPredicateRecords( resultSet, pred, clause, clc, ClauseId, records );
            }
        }

        return resultSet;
    }


	/**
	 * Opens the archives and loads the data index. <br>
	 * 
	 * @param zipPath
	 *            the archive directory
	 * @param catalog
	 *            the catalog of the content tables
	 */
	protected void openArchives(String zipPath, Catalog catalog) {

		// The order matters. h is loaded first and closed in finally; an IOException there means i
		// and p are never opened. For each archive, .cam is preferred over .jar.
		File file = new File(zipPath);
		ZipFile zip = null;

		try {

			File f = new File(file, "h.cam");
			if (!f.exists()) { // fall back to the .jar name
				f = new File(file, "h.jar");
			}

			zip = new ZipFile(f, ZipFile.OPEN_READ);
			loadRecords(zipPath, catalog, zip);

			f = new File(file, "i.cam");
			if (!f.exists()) { // fall back to the .jar name
				f = new File(file, "i.jar");
			}

			dataZip = new ZipFile(f, ZipFile.OPEN_READ);

			f = new File(file, "p.cam");
			if (!f.exists()) { // fall back to the .jar name
				f = new File(file, "p.jar");
			}

			// p is optional, unlike h and i whose absence ends opening with an IOException.
			if (f.exists()) {
				propertiesZip = new ZipFile(f, ZipFile.OPEN_READ);
			}

		} catch (IOException e) {
		} finally {
			// Only h is closed, since its records are already in memory. dataZip and propertiesZip
			// stay open for the broker's lifetime.
			StreamUtils.closeQuietly(zip);
		}

	}

	/**
	 * Only entries named "<digits>-...", e.g. "12-abc" into table 12, are loaded. Other entries
	 * are ignored. catalog is set first because createIndexMap reads it.
	 */
	protected void loadRecords(String url, Catalog catalog, ZipFile zip) {

		this.catalog = catalog;

		for (Enumeration<? extends ZipEntry> e = zip.entries(); e
				.hasMoreElements();) {

			ZipEntry entry = e.nextElement();
			int pos = entry.getName().indexOf("-");

			if (pos != -1) {
				String numcamid = entry.getName().substring(0, pos);

				boolean isNumcamId = true;
				int count = 0;
				// Stops at the first non-digit, which leaves isNumcamId false.
				while (count < numcamid.length()
						&& (isNumcamId = Character.isDigit(numcamid
								.charAt(count))))
					count++;

				if (isNumcamId) {
					// add this numcam in the cache Table
					//
					Integer cid;
					try {
						cid = Integer.valueOf(numcamid);
					} catch (NumberFormatException ex) {
						// no digits before the '-', or too many for a table id
						continue;
					}
					// Tables unknown to a non-null catalog are skipped.
					if ((catalog != null) && (catalog.getTable(cid) == null))
						continue;

					Map map = (Map) cache.get(cid);
					if (map == null)
						map = createIndexMap(cid);

					try {
						Page r = PageFileReader.getInstance().read(
								zip.getInputStream(entry));
						// A record is stored under its own name, not the entry name. Unreadable
						// entries are logged, and loading continues.
						if (r != null) {
							map.put(r.getName(), r);
						}
					} catch (ParseException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					}

				}
			}
		}
	}

	@Override
	public Document getDocument(String name) throws CacheException {
		// No i archive means every document is not found, code 2.
		if (dataZip == null)
			throw new CacheException(2);

		try {
			String entryName = this.entryName(name);
			ZipEntry entry = dataZip.getEntry(entryName);

			if (entry == null)
				throw new CacheException(2);

			return XmlReader.getInstance().parse(
					dataZip.getInputStream(entry));
		} catch (ParseException e) {
			// Parse failures are code 7 and I/O failures code 2; both keep the cause.
			throw new CacheException(7, e);
		} catch (IOException e) {
			throw new CacheException(2, e);
		}
	}

}

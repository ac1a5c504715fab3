/*
 * Keeps cached pages in memory, one map per partition keyed by page name, mirrored from XML page
 * files under a headers directory, and answers queries and page lookups from those maps.
 * Construction runs setup, which creates the ifois, headers and props directories, resolves the
 * catalog and registers each partition directory, then loadExistingPages, which fills those
 * registered maps from disk. query walks the query's clauses, one partition each, and routes that
 * partition's pages through the add methods according to whether a predicate, a bounds filter and
 * a value filter are present. Value filters read each candidate page's document through loadXml.
 */
package com.briravio.portal.cache.store;

import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.engine.parse.ParseException;
import com.briravio.portal.engine.content.PageFileReader;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.engine.content.XmlReader;
import com.briravio.portal.engine.query.ClauseIterator;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.query.QueryClause;
import com.briravio.portal.engine.query.RecordPredicate;
import com.briravio.portal.engine.query.SelectionCriteria;
import com.briravio.portal.engine.query.ValueFilter;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.engine.result.ResultSet;
import com.briravio.portal.loader.Catalog;
import collections.IntMap;
import com.briravio.portal.loader.DocumentLoader;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocalCacheStore implements AppSettings {
   
   /**
    * Folder holding the document XML files that loadXml reads; setup sets it to the root followed
    * by ifois and a separator.
    */
   private String dataDir = null;
   /**
    * Parent of one subdirectory per partition, named by its id; setup sets it.
    */
   private String headersDir = null;
   private String propsDir = null;

   //---------------------------------------------------------------------------------
   protected IntMap partitions = new IntMap();
   
   // ids of the partitions loaded so far, in load order,
   // searched one by one when a page key does not name its partition.
   protected int [] loadedPartitions = new int[0];
   
   /**
    * Supplies getTable, which decides whether a partition may be loaded; it stays null if no
    * catalog was passed and the fallback load fails, and then no partition loads.
    */
   protected Catalog hierarchy = null;
   
   //---------------------------------------------------------------------------------
   
   public LocalCacheStore(String cacheRootDir, Catalog catalog) {
      // init runs inside the constructor, before any subclass field is assigned, so a subclass
      // override of init, setup or loadExistingPages cannot rely on its own fields yet.
      init (cacheRootDir, catalog);
   }
   
   //---------------------------------------------------------------------------------
   
   private void addAllPages (ResultBuilder builder, int partition, Map pages) {
      // The result set is fetched eagerly; the only caller reaches here with a non-empty page map,
      // so each partition that gets here receives at least one page.
      ResultSet resultSet = builder.getBuilders().get(partition).getResultSet();
      Iterator iterator = pages.values().iterator();
      while (iterator.hasNext()) {
         resultSet.add((Page)iterator.next());
      }
   }
   
   //---------------------------------------------------------------------------------
   
   private void addMatchingPages (ResultBuilder builder, int partition, Map pages, ValueFilter filter) throws CacheException {
      // The result set is fetched lazily, so this partition's builder is looked up only when at
      // least one page matches.
      ResultSet resultSet = null;
      Iterator iterator = pages.values().iterator();
      while (iterator.hasNext()) {
         Page page = (Page)iterator.next();
         // Reads and parses the page's document for every page; a read or parse failure throws
         // CacheException and ends the whole query, while pages already added stay in the builder.
         if (filter.matches(loadXml(page.getName()))) {
            if (resultSet == null) {
               resultSet = builder.getBuilders().get(partition).getResultSet();
            }
            resultSet.add(page);
         }
      }
   }
   
   //---------------------------------------------------------------------------------
   
   private void addFilteredPages (ResultBuilder builder, CriteriaFilter criteriaFilter, int partition, Map pages) {
      ResultSet resultSet = null;
      Iterator iterator = pages.values().iterator();
      while (iterator.hasNext()) {
         Page page = (Page)iterator.next();
         // A page without bounds skips the bounds test and is always added.
         if (page.hasBounds()) {
            if (!criteriaFilter.accepts(page.getBounds())) {
               continue;
            }
         }
         
         if (resultSet == null) {
            resultSet = builder.getBuilders().get(partition).getResultSet();
         }
         resultSet.add(page);
      }
   }
   
   //---------------------------------------------------------------------------------

   private void addFilteredMatchingPages (ResultBuilder builder, CriteriaFilter criteriaFilter, int partition, Map pages, ValueFilter filter) throws CacheException {
      ResultSet resultSet = null;
      Iterator iterator = pages.values().iterator();
      while (iterator.hasNext()) {
         Page page = (Page)iterator.next();
         if (page.hasBounds()) {
            if (!criteriaFilter.accepts(page.getBounds())) {
               continue;
            }
         }
         // The bounds test runs first, so the document file is read only for pages that pass it or
         // have no bounds.
         if (filter.matches(loadXml(page.getName()))) {
            if (resultSet == null) {
               resultSet = builder.getBuilders().get(partition).getResultSet();
            }
            resultSet.add(page);
         }
      }
   }
   
   //---------------------------------------------------------------------------------
   
   private void addPagesByClause (ResultBuilder builder, CriteriaFilter criteriaFilter, QueryClause clause, int partition, Map pages) throws CacheException {
      // Reached when there is a bounds filter but no predicate; a clause without a value filter
      // reads no documents at all.
      ValueFilter filter = clause.getValueFilter();
      if (filter == null) {
         addFilteredPages (builder, criteriaFilter, partition, pages);
      }
      else {
         addFilteredMatchingPages (builder, criteriaFilter, partition, pages, filter);
      }      
   }
   

   private void addPagesByQuery (ResultBuilder builder, RecordPredicate predicate, CriteriaFilter criteriaFilter, QueryClause clause, int partition, Map pages) throws CacheException {
      ResultSet resultSet = null;
      ValueFilter filter = clause.getValueFilter();
      Iterator iterator = pages.values().iterator();
      while (iterator.hasNext()) {
         Page page = (Page)iterator.next();
         // The checks run cheapest first: predicate, then bounds, then the value filter, which is
         // the only one that loads the document.
         if (predicate.matches(page)) {
            // criteriaFilter is null here when the query has no criteria or its type is none of
            // the three handled ones; the bounds test is then skipped.
            if (criteriaFilter != null && page.hasBounds()) {
               if (!criteriaFilter.accepts(page.getBounds())) {
                  continue;
               }
            }
            if (filter == null || filter.matches(loadXml(page.getName()))) {
               if (resultSet == null) {
                  resultSet = builder.getBuilders().get(partition).getResultSet();
               }
               resultSet.add(page);
            }
         }
      }      
   }
   
   //---------------------------------------------------------------------------------
   
   private void addPagesByCriteria (ResultBuilder builder, QueryClause clause, int partition, Map pages) throws CacheException {
      // Reached when neither a predicate nor a bounds filter applies; a clause without a value
      // filter takes every page of the partition.
      ValueFilter filter = clause.getValueFilter();
      if (filter == null) {
         addAllPages (builder, partition, pages);
      }
      else {
         addMatchingPages (builder, partition, pages, filter);
      }
   }
   
   //---------------------------------------------------------------------------------
   
   private Map loadPartition (int partition) {
      // Returns null and records nothing when there is no catalog or the catalog has no table for
      // this id.
      Map map = null;
      if (hierarchy != null && hierarchy.getTable(partition) != null) {
         map = new HashMap();
         // The map is registered before the id is appended below, so every id in loadedPartitions
         // has a map, which getPage relies on when it scans.
         partitions.put(partition, map);
         
         // Grows the id array by one and keeps load order: [3, 7] plus 9 gives [3, 7, 9].
         int [] joined = new int[loadedPartitions.length + 1]; 
         if (loadedPartitions.length > 0) {
            System.arraycopy(loadedPartitions, 0, joined, 0, loadedPartitions.length);
         }
         joined[loadedPartitions.length] = partition;
         loadedPartitions = joined;
         try {
            File dir = new File(partitionDir(partition)); 
            if (!dir.exists()) {
               dir.mkdirs();
            }
         }
         catch (Exception ex) {
            // A failure to create the directory is only printed with code 6; the partition stays
            // registered with an empty map.
            new CacheException(6, ex).printStackTrace();
         }
      }
      return map;
   }   
   
   //---------------------------------------------------------------------------------
   
   private final String xmlPath (String documentKey) {
      // The key and ".xml" are appended to dataDir directly, so key "12-a" gives dataDir followed
      // by "12-a.xml".
      return dataDir + documentKey + ".xml";
   }   
   
   //---------------------------------------------------------------------------------
   // public methods
   //---------------------------------------------------------------------------------
   
   @Override
   public Catalog getHierarchy () {
      return hierarchy;
   }
   
   //---------------------------------------------------------------------------------
   
   @Override
   public Page getPage (String pageKey) throws CacheException {
      // A key such as "12-abc" names partition 12 before its first dash, and that partition's map
      // is tried first.
      int index = pageKey.indexOf("-");
      if (index != -1) {
         try {
            // A non-numeric prefix, as in "abc-12" or "-abc", throws NumberFormatException, which
            // is ignored so the scan below still runs.
            int partition = Integer.valueOf(pageKey.substring(0, index));
            Map map = (Map)partitions.get(partition);
            if (map != null) {
               Object o = map.get(pageKey);
               if (o != null) {
                  return (Page)o;
               }
            }
         }
         catch(NumberFormatException ex2) {
         }
      }
      
      // Scans every loaded partition in load order, including the one already tried, and returns
      // the first page stored under the key.
      for (int i = 0; i < loadedPartitions.length; i++) {
         int key = loadedPartitions[i];
         Object o = ((Map)partitions.get(key)).get(pageKey);
         if (o != null) {
            return (Page)o;
         }
      }      
      
      // Code 2 is the same code loadXml uses for an I/O failure.
      throw new CacheException(2);
   }
   
   //---------------------------------------------------------------------------------
   
   @Override
   public ResultBuilder query (Query query) throws CacheException {
      // Pages go into the result sets of the builder the query itself supplies, and that same
      // builder is returned.
      ResultBuilder builder = query.getResultBuilder();
      
      RecordPredicate predicate = query.getPredicate();
      
      SelectionCriteria criteria = query.getCriteria();
      CriteriaFilter criteriaFilter = null;
      
      if (criteria != null) {
         // Mode 0 equal, 1 bound, 2 contains; any other mode applies no bounds filter.
         if (criteria.getType() == SelectionCriteria.EQUAL) {
            criteriaFilter = new IncludeFilter(criteria);
         }
         else if (criteria.getType() == SelectionCriteria.CONTAINS) {
            criteriaFilter = new ExcludeFilter(criteria);
         }         
         else if (criteria.getType() == SelectionCriteria.BOUND) {
            criteriaFilter = new MatchFilter(criteria);
         }
      }
      
      ClauseIterator iterator = query.getClauses();
      while (iterator.hasNext()) {
         QueryClause clause = iterator.next();
         int partition = clause.getTableId();
         Map pages = (Map)partitions.get(partition);
         // A clause whose partition was never loaded, or whose partition has no pages, adds
         // nothing.
         if (pages != null && pages.size() != 0) {
            // Three paths: neither predicate nor bounds filter; a bounds filter only; or a
            // predicate with an optional bounds filter.
            if (predicate == null && criteriaFilter == null) {
               addPagesByCriteria (builder, clause, partition, pages);
            }
            else if (predicate == null) {
               addPagesByClause (builder, criteriaFilter, clause, partition, pages);
            }
            else {
               addPagesByQuery (builder, predicate, criteriaFilter, clause, partition, pages);
            }
         }
      }
      return builder;
   }
   
   //---------------------------------------------------------------------------------
   
   protected final String partitionDir (int partition) {
      // For partition 12 this gives headersDir followed by "12" and a separator; loadPartition and
      // loadExistingPages both use it.
      return headersDir + partition + File.separator;
   }
   
   //---------------------------------------------------------------------------------
   
   protected void init(String cacheRootDir, Catalog catalog) {
      // setup must run first, because it registers the partition maps that loadExistingPages
      // fills.
      setup (cacheRootDir, catalog);
      loadExistingPages ();
   }
   
   //---------------------------------------------------------------------------------
   
   protected final boolean isXmlFile (File file) {
      String name = file.getName();
      // Requires a name longer than the extension, so ".xml" alone is rejected while "a.XML"
      // passes.
      return name.length () > 4 && name.substring(name.length() - 4, name.length()).equalsIgnoreCase(".xml");
   }   
   
   //---------------------------------------------------------------------------------
   
   @Override
   public Document loadXml (String documentKey) throws CacheException {
      try {
         // Parse errors become code 7 and I/O errors code 2, each wrapping the cause.
         return XmlReader.getInstance().load(xmlPath(documentKey));
      }
      catch (ParseException ex) {
         throw new CacheException (7, ex);
      }
      catch (IOException ex) {
         throw new CacheException (2, ex);
      }
   }
   
   //---------------------------------------------------------------------------------
   
   protected void loadExistingPages () {
      // Only partitions registered by setup are read, so page files in any other headers
      // subdirectory are not loaded.
      Enumeration enumeration = partitions.keys();
      while (enumeration.hasMoreElements()) {
         int partition = ((Integer)enumeration.nextElement()).intValue();
         Map map = (Map)partitions.get(partition);
         
         File dir = new File(partitionDir(partition));
         if (dir.exists()) {
            String [] list = dir.list();
            for (int j = 0; j < list.length; j++) {
               File file = new File (dir.getAbsolutePath() + File.separator + list[j]);
               // Skips subdirectories and any entry whose name does not end in .xml.
               if (!file.isFile() || !isXmlFile (file)) {
                  continue;
               }
               try {
                  // Pages are keyed by their own name, which is the key getPage looks up; a later
                  // file with the same name replaces the earlier one.
                  Page page = PageFileReader.getInstance().load(file.getAbsolutePath());
                  if (page != null) {
                     map.put(page.getName(), page);
                  }
               }
               catch (ParseException ex) {
                  // A bad file is reported and skipped, so one broken page does not stop the
                  // remaining files from loading.
                  new Exception ("Error while loading file : " + file.getAbsolutePath(), ex).printStackTrace();
               }
               catch (IOException ex) {
                  new Exception ("Error while loading file : " + file.getAbsolutePath(), ex).printStackTrace();
               }
            }
         }
      }
   }
   
   //---------------------------------------------------------------------------------
   
   protected void setup(String cacheRootDir, Catalog catalog) {
      dataDir = cacheRootDir + File.separator + "ifois" + File.separator;
      File dir = new File(dataDir);
      if (!dir.exists()) {
         dir.mkdirs();
      }
      
      headersDir = cacheRootDir + File.separator + "headers" + File.separator;
      dir = new File(headersDir);
      if (!dir.exists()) {
         dir.mkdirs();
      }      

      propsDir = cacheRootDir + File.separator + "props" + File.separator;
      dir = new File(propsDir);
      if (!dir.exists()) {
         dir.mkdirs();
      }      
      
      // A passed catalog wins; otherwise LocalCriteria.xml in the data directory is loaded through
      // the default DocumentLoader, which must already be registered.
      hierarchy = catalog;
      if (hierarchy == null) {
         String xml = dataDir + "LocalCriteria.xml";
         try {
            hierarchy = DocumentLoader.getInstance ().load(xml);
         }
         catch (ParseException ex) {
            // A parse failure is only printed and an I/O failure is dropped silently, and either
            // leaves hierarchy null.
            ex.printStackTrace();
         }
         catch (IOException ex) {
         }
      }
      
      // The catalog must be resolved before this point, since loadPartition checks it; each
      // directory name PartitionDirFilter accepts is parsed as a partition id and loaded.
      String [] list = new File(headersDir).list(new PartitionDirFilter(this));
      if (list != null) {
         for (int i = 0; i < list.length; i++) {
            loadPartition(Integer.parseInt(list[i]));
         }
      }
   }   
}

package com.briravio.portal.broker;

import collections.IntMap;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.loader.Table;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.engine.result.ResultBuilderList;

/**
 * A broker that decorates several other brokers.
 * <p>
 * A name is resolved by the broker that holds its section (the number before the first '-', or between the
 * first '-' and the last '_'); otherwise every broker is tried in turn.<br>
 * A query goes to the first broker whose catalog holds all the requested tables, or else to every broker
 * and the results are merged.
 */
public class MultiBroker implements AppSettings{
   protected Catalog catalog=null;
   protected AppSettings[] brokers=new AppSettings[0];
   protected IntMap cache=new IntMap();
   /**
    * Grows the array by one. With start true the old brokers keep their places and b is appended
    * at the end. With start false they shift up by one and b goes to index 0.
    */
   private	void	insertBroker(AppSettings b,boolean start){
		
			AppSettings[] morebrokers=new AppSettings[this.brokers.length+1];
			
			if	(this.brokers.length!=0){
				System.arraycopy(this.brokers, 0, morebrokers, start?0:1, this.brokers.length);
				}
	
			morebrokers[start?this.brokers.length:0]=b;
			this.brokers=morebrokers;
			rebuildIndex();
		}
	public MultiBroker(Catalog catalog)	{
			super();
			this.catalog=catalog;
		}
	
   	/**
   	 * Maps every table id at each catalog's own level to the broker holding it. When two brokers
   	 * hold the same id, the one later in the array wins. Entries are only added or overwritten,
   	 * never removed.
   	 */
   	protected	void	rebuildIndex(){
		
		for(int i=0;i<this.brokers.length; ++i)	{
			Table[] t=this.brokers[i].getCatalog().getTables(this.brokers[i].getCatalog().getLevel());
			
			for(int j=0;j<t.length;++j)	{
				cache.put(t[j].getId(), this.brokers[i]);
				}
			}
	
	
		}

		/**
		 * The check at index i is a shortcut for catalogs listing tables in the same order; the
		 * loop then accepts t anywhere in it.
		 */
		private	boolean	matchesAt(Table t,Table[] it,int i)	{
			// we just check the section nbr and if it exists somewhere within the other Table
			//
			
			if	(it[i].getId()==t.getId())	{
				return true;
				}
			
			for(int j=0;j<it.length; ++j)	{
				if	(it[j].getId()==t.getId())	{
					return true;
					}
				}
			
			return false;
		}
		private	boolean	matchesCatalog(Table[] t,Catalog otherCatalog)	{
			// every requested table must be found in the other catalog
			//
			Table[] it=otherCatalog.getTables(otherCatalog.getLevel());
			
			// The same array instance means every requested table is present.
			if	(it==t)	{
				return true;
				}

			// More requested tables than the catalog lists returns false without comparing ids.
			if	(t.length>it.length)	{
				return false;
				}

			for(int i=0;i<t.length; ++i)	{
				if	( ! matchesAt(t[i],it,i))	{
					return false;
					}
				}

			return true;	
			}
	  /**
	   * "12-abc" gives section 12. "a-12_b" fails the first parse, so the text between the first
	   * '-' and the last '_' gives 12. Returns null when there is no '-', neither part parses, or
	   * no broker is indexed for the section.
	   */
	  private AppSettings	brokerFor(String s)	{
			// the section number comes before the first '-'
			//
	  		int pos=s.indexOf("-");
	  		if	(pos!=-1)
	  			try	{
	  				int index=Integer.valueOf(s.substring(0,pos));
	  				return (AppSettings)(cache.get(index));
	  				}
	  			catch(NumberFormatException e)	{
	  				// look for a '_'
	  				int pos2=s.lastIndexOf("_");
	  				if	(pos2>pos)
	  					try	{
	  						int index=Integer.valueOf(s.substring(pos+1,pos2));
	  						return (AppSettings)(cache.get(index));
	  						}
	  					catch(NumberFormatException ee){
	  						// fail silently we ARE trying...
	  						}
	  					
	  				}
	  		
	  		return null;
	  	}
		@Override
		public Catalog getCatalog() {
			return this.catalog;
		}
		@Override
		public Page getResource(String resourceName) throws CacheException {
			/*
	 		* In order to not have "polution of requests" we use the section data to determine which broker
	 		* will know where to find the resource.
	 		*/

			AppSettings b=brokerFor(resourceName);

			// Only CacheException moves on to the next broker; the first broker that returns wins.
			// With no brokers, or all failing, the result is CacheException(2).
			if	(b==null)	{
			// otherwise try every broker in turn, and if they all
			// fail, fail all together
			//
						for(int i=0;i<this.brokers.length; ++i)	{
							try	{
				
								return this.brokers[i].getResource(resourceName);
								}
							catch(CacheException e)	{
								// try another one
								//
								continue;	
								}
							}
						throw new CacheException(2);
				}
			return b.getResource(resourceName);
			}

		@Override
		public ResultBuilder query(Query query) throws CacheException {

		// Nothing to fetch, so the query's own builder is returned untouched.
		if	(query.getClauseCount()==0)	{
			return query.getResultBuilder();
			}

		if	(brokers.length==0)	{
	 		return query.getResultBuilder();
	 		}
		
		Table[] t=query.getTables();

		// Array order decides: the first broker whose catalog lists all the requested tables gets
		// the whole query.
		for(int i=0;i<this.brokers.length; ++i)	{
		if	(matchesCatalog(t,this.brokers[i].getCatalog()))	{
			return this.brokers[i].query(query);
			}
		}
		
		System.out.println("MultiIndependantBrokersBroker.getIfoisList multi-broker request !");
		// otherwise we need to do multiple ones !
		//
		ResultBuilder results = this.brokers[0].query(query);
		
		ResultBuilderList m=results.getBuilders();
		
		
        for(int i=1;i<this.brokers.length; ++i)	{
            m.add(this.brokers[i].query(query));
            }
		
		return results;
	}
	/**
	 * b lands at index 0, so it is tried first by query and the fallback loops. insertBroker
	 * already rebuilt the index; this call rewrites the same entries.
	 */
	public void addBroker(AppSettings b){
		insertBroker(b,false);
		rebuildIndex();
	}
	@Override
	public Document getDocument(String name) throws CacheException {
		/*
	 		* In order to not have "polution of requests" we use the section data to determine which broker
	 		* will know where to find the resource.
	 		*/

			AppSettings b=brokerFor(name);

			// Same fallback as getResource: first success wins, otherwise CacheException(2).
			if	(b==null)	{
			// otherwise try every broker in turn, and if they all
			// fail, fail all together
			//
			for(int i=0;i<this.brokers.length; ++i)	{
				try	{
	
					return this.brokers[i].getDocument(name);
					}
				catch(CacheException e)	{
					// try another one
					//
					continue;	
					}
				}
			throw new CacheException(2);
		}
	return b.getDocument(name);

	}

}

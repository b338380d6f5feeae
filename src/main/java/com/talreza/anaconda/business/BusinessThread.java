/*
 * Runs one service's business logic through BusinessLogicExecutor, using BusinessCache both to
 * skip work whose cached result is still valid and to publish a RUNNING then DONE status under the
 * service name. The constructor takes that name from the collection; run() checks the cache,
 * invokes the executor and stores a ReturnValue result with a fresh cache time. executeThread
 * calls run() on the caller's thread, while executeProcess invokes the executor directly with no
 * cache check or status change. checkThread reports the isStart flag.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.cache.BusinessCache;
import com.talreza.anaconda.cache.BusinessThreadInterface;
import com.talreza.anaconda.value.ReturnValue;

import java.io.FileNotFoundException;

public class BusinessThread implements BusinessThreadInterface
{
	/**
	 * Set in run() before the logic is invoked and reset in finally, so it is true only while an
	 * invocation is in progress.
	 */
	boolean	isStart			= false;
	String	strServiceName	= "";
	/**
	 * Holds the last raw executor result from run() or executeProcess, whether or not it is a
	 * ReturnValue.
	 */
	Object	result			= null;

	/**
	 * businessData bdata 를 넣기 위해 작업.
	 */
	BusinessData businessData = null;

	public BusinessData getBusinessData()
	{
		return businessData;
	}

	public void setBusinessData(BusinessData businessData)
	{
		this.businessData = businessData;
	}

	/**
	 * businessCollection 를 넣기 위해 작업.
	 */
	BusinessCollection businessCollection = null;

	public BusinessCollection getBusinessCollection()
	{
		return businessCollection;
	}

	public void setBusinessCollection(BusinessCollection businessCollection)
	{
		this.businessCollection = businessCollection;
	}

	/**
	 * The last ReturnValue stored in the cache by run(); it stays unchanged when a run returns
	 * early or yields another type.
	 */
	ReturnValue rv = null;

		/**
		 * The collection must be non-null because its business name becomes the cache key; a null
		 * collection throws NullPointerException here.
		 */
		public BusinessThread(BusinessData businessData, BusinessCollection businessCollection)
	{
		super();
		strServiceName = businessCollection.getBusinessName();
		this.businessData = businessData;
		this.businessCollection = businessCollection;
	}

	public void run()
	{
		Object				objCache = null;
		ReturnValue			cacheValue = null;
		BusinessCache		cache = BusinessCache.getInstance();

		try
		{
			ExceptionCenter.debug(this, "-------------------------------------------------------------");
			ExceptionCenter.debug(this, "[BusinessThread] Business Thread Starting....");
			ExceptionCenter.debug(this, "-------------------------------------------------------------");

			if(cache == null)
			{
				throw new AnacondaException(this, "BusinessCache does not Exist Exception");
			}

			objCache = cache.getBusinessCache(strServiceName);

			if(objCache != null)
			{
				/*
				 * Business Logic Result를 저장하기도 하는데.. Cache Flag 여부를 체크하기 위해 사용하는 부분..
				 */
				ExceptionCenter.debug(this, "-------------------------------------------------------------");
				ExceptionCenter.debug(this, "[BusinessThread] BusinessLogic Cache value exist " + businessCollection.getBusinessName());
				ExceptionCenter.debug(this, "-------------------------------------------------------------");

				cacheValue = (ReturnValue)objCache;

				ExceptionCenter.debug(this, "-------------------------------------------------------------");
				ExceptionCenter.debug(this, "[BusinessThread] " + businessCollection.getBusinessName()+"/" + cache.getBusinessStatus(businessCollection.getBusinessName()));
				ExceptionCenter.debug(this, "[BusinessThread] " + System.currentTimeMillis());
				ExceptionCenter.debug(this, "[BusinessThread] " + cacheValue.getCACHE_START_TIME());
				ExceptionCenter.debug(this, "[BusinessThread] " + cacheValue.getCACHE_TIME());
				ExceptionCenter.debug(this, "-------------------------------------------------------------");

				// This early return still runs the finally block, so the status becomes DONE and
				// isStart is cleared even though the logic never ran.
				if(cacheValue.isCachable())
				{
					// Business Cache Time 이 아직 지나지 않았다면.. Thread를 실행하면 안됨.
					ExceptionCenter.debug(this, "-------------------------------------------------------------");
					ExceptionCenter.debug(this, "[BusinessThread] Cache Time does not elapsed...... ");
					ExceptionCenter.debug(this, "-------------------------------------------------------------");
					return;
				}
			}

			// cache 가 존재하지 않거나, Cache Time 이 지났을 경우 Running 시작.
			cache.setBusinessStatus(strServiceName, BusinessCache.RUNNING);

			if(!isStart)
			{
				isStart = true;
			}

			ExceptionCenter.debug(this, "-------------------------------------------------------------");
			ExceptionCenter.debug(this, "[BusinessThread] Business Thread Running....");
			ExceptionCenter.debug(this, "-------------------------------------------------------------");

			BusinessLogicExecutor res = BusinessLogicExecutor.getInstance();
			Object object = res.invoke(getBusinessData(), getBusinessCollection());

			ExceptionCenter.debug(this, "-------------------------------------------------------------");
			ExceptionCenter.debug(this, "[BusinessThread] Business Process Invokeing....");
			ExceptionCenter.debug(this, "-------------------------------------------------------------");

			result = object;

			if(result != null && result instanceof ReturnValue)
			{
				rv = (ReturnValue) result;
				// The collection's CACHE_TIME is passed to touchCache so the stored value carries
				// the window that the next run's isCachable check uses.
				rv.touchCache(getBusinessCollection().getCACHE_TIME());

				cache.setBusinessCache(strServiceName, rv);
			}
			else
			{
				ExceptionCenter.debug(this, "-------------------------------------------------------------");
				ExceptionCenter.debug(this, "[BusinessThread] BusinessThread Result is null OR not instanceof ReturnValue");
				ExceptionCenter.debug(this, "-------------------------------------------------------------");
			}

		}
		catch (Exception e)
		{
			// Exceptions are handed to ExceptionCenter rather than rethrown, so callers of
			// executeThread see no Exception from the logic.
			ExceptionCenter.catchException(e);
		}
		finally
		{
			// Runs on every exit path, including the early return and a thrown exception, so the
			// status ends as DONE whenever a cache instance exists.
			isStart = false;
			if(cache != null)
				cache.setBusinessStatus(strServiceName, BusinessCache.DONE);
		}

	}

	public boolean checkThread()
	{
		return isStart;
	}

	public void executeThread() throws XmlProcessingException, FileNotFoundException, Exception
	{
		// run() is called directly, so the work happens synchronously on the calling thread.
		run();
	}

	public Object executeProcess() throws XmlProcessingException, FileNotFoundException, Exception
	{
		// Skips the cache lookup, the status updates and touchCache, and executor exceptions
		// propagate to the caller.
		BusinessLogicExecutor res = BusinessLogicExecutor.getInstance();

		result = res.invoke(getBusinessData(), getBusinessCollection());

		return result;
	}

}

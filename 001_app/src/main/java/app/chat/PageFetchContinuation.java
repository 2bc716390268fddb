/*
 * Resumption state for PageLoader.load, with fields for time tokens, channel, publisher, a message
 * list and map, and a page index; resuming flags the label's top bit and calls load again.
 */
package app.chat;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageFetchContinuation extends ContinuationImpl {
   public long timeToken;
   public long lastTimeToken;
   public String channel;
   public String publisher;
   public List messages;
   public LinkedHashMap messageMap;
   public int pageIndex;
   public Object result;
   public int label;
   public final PageLoader pageLoader;

   public PageFetchContinuation(PageLoader pageLoader, ContinuationImpl completion) {
      super(completion);
      this.pageLoader = pageLoader;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // Unlike the Result-wrapping continuations, load's return value goes back to the caller
      // untouched, suspension marker included.
      return this.pageLoader.load(0L, 0L, this);
   }
}

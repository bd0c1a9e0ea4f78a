/*
 * Orders Runnables by the priority field of PriorityFutureTask, with lower priority first and
 * nulls before non-null values.
 */
package com.dratera.lib.async;

import java.util.Comparator;

public class PriorityComprator implements Comparator<Runnable> {
  
   @Override
   public int compare(Runnable lhs, Runnable rhs) {

       int ret = 0;

       if(lhs == null && rhs == null)
           ret = 0;
       else if(lhs == null)
           ret = -1;
       else if(rhs == null)
           ret = 1;
       else if(lhs instanceof PriorityFutureTask && rhs instanceof PriorityFutureTask) {

           PriorityFutureTask<?> pft0 = (PriorityFutureTask<?>) lhs;
           PriorityFutureTask<?> pft1 = (PriorityFutureTask<?>) rhs;
           if(pft0.priority > pft1.priority)
               ret = 1;
           else if(pft0.priority < pft1.priority)
               ret = -1;
       }

       return ret;
   }

}

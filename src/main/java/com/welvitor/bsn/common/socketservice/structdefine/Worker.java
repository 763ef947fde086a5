/*
 * Thread that loops until interrupted during its sleep. Every 100 ms it fetches the manager
 * singleton and prints the LoginStrucBSN definition followed by the current thread's name.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

class Worker extends java.lang.Thread
{
    public void run()
    {
        try
        {
            while (true)
            {
                StructDefineMgr mgr = StructDefineMgr.getInstance();
                System.out.println("__   :" + mgr.getStructDefine("LoginStrucBSN"));
                System.out.println(Thread.currentThread().getName());
                Thread.currentThread().sleep(100);
            }
        } catch (InterruptedException iioe)
        {
        }
    }
}

/*
 * Stores a single int in record 1 of a named record store and reads it back, opening and closing
 * the store on every call. Both methods swallow failures: write prints the message and returns,
 * while read returns 0.
 */
package com.valtato.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RMSWorker {
    private String storageName;

    public RMSWorker(String storageName) {
        Log.log("RMSWorker()");
        this.storageName = storageName;
    }

    public void write(int value) {
        Log.log("RMSWorker.writeLevel()");
        RecordStore store = null;
        ByteArrayOutputStream byteOut = null;
        DataOutputStream dataOut = null;

        try {
            // Passing true creates the store if it does not exist.
            store = RecordStore.openRecordStore(storageName, true);
            byteOut = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(byteOut);

            // The int becomes four big-endian bytes, the layout that readInt expects.
            dataOut.writeInt(value);
            byte[] _storeData = byteOut.toByteArray();
            // An empty store gets its first record through addRecord; later writes overwrite
            // record 1, which relies on the first added record having that ID.
            if (store.getNumRecords() == 0) {
                store.addRecord(_storeData, 0, _storeData.length);
            } else {
                store.setRecord(1, _storeData, 0, _storeData.length);
            }
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        } catch (RecordStoreException ex) {
            System.out.println(ex.getMessage());
        } finally {
            // Each close has its own try, so one failure does not skip closing the rest, and the
            // store is closed last.
            if (dataOut != null) {
                try {
                    dataOut.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (byteOut != null) {
                try {
                    byteOut.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreNotOpenException ex) {
                    ex.printStackTrace();
                } catch (RecordStoreException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public int read() {
        Log.log("RMSWorker.readLevel()");
        int value = 0;
        RecordStore store = null;
        ByteArrayInputStream byteIn = null;
        DataInputStream dataIn = null;

        try {
            // Passing false makes a missing store throw RecordStoreNotFoundException, which is
            // handled below as a value of 0 when nothing has been written yet.
            store = RecordStore.openRecordStore(storageName, false);
            byte[] _storeData = store.getRecord(1);
            byteIn = new ByteArrayInputStream(_storeData);
            dataIn = new DataInputStream(byteIn);
            value = dataIn.readInt();
        } catch (RecordStoreNotFoundException ex) {
            return 0;
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
            // Returning from these catches still runs the finally block, so an opened store is
            // closed.
            return 0;
        } catch (RecordStoreException ex) {
            System.out.println(ex.getMessage());
            return 0;
        } finally {
            if (dataIn != null) {
                try {
                    dataIn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (byteIn != null) {
                try {
                    byteIn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreNotOpenException ex) {
                    ex.printStackTrace();
                } catch (RecordStoreException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached only when readInt succeeded.
        return value;
    }
}

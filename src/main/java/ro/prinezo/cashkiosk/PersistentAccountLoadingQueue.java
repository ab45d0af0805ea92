/*
 * Keeps an ordered list of amounts queued for each client and mirrors the whole map to a JSON file
 * after every put and remove. The constructor reads any existing file back through loadFromFile.
 * saveToFile rewrites the file from the map in insertion order, so that order survives a restart.
 * All public methods are synchronized on the queue, and entries are found by ClientBean equality.
 */
package ro.prinezo.cashkiosk;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import lombok.SneakyThrows;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.ItemListTypeToken;

/**
 * Gestioneaza o lista de operatii de incarcare de conturi pentru clienti.
 * Asigura suport persistent pe disk.
 * <p>
 * Este thread-safe.
 */
public class PersistentAccountLoadingQueue implements Serializable, ProguardKeepMethods, ProguardKeepNames
{
    /**
     * LinkedHashMap keeps client insertion order. The synchronizedMap wrapper adds its own lock
     * beneath the object monitor the methods already hold.
     */
    private Map<ClientBean, Vector<Double>> internalModel = null;
    private File filename = null;

    public PersistentAccountLoadingQueue(File fileToPersistTo)
    {
        filename = fileToPersistTo;
        internalModel = Collections.synchronizedMap(new LinkedHashMap<ClientBean, Vector<Double>>());  //ca sa pastreze ordinea
        // A missing file or a directory leaves the queue empty. A read or parse failure is
        // printed, and the queue keeps only the entries loaded before the failure.
        if (filename.exists() && !filename.isDirectory())
        {
            try
            {
                loadFromFile();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @SneakyThrows
    private synchronized void loadFromFile()
    {
        // Starts from a fresh map, so the file's contents replace what is in memory rather than
        // merging with it.
        internalModel = Collections.synchronizedMap(new LinkedHashMap<ClientBean, Vector<Double>>());
        Type listType = new ItemListTypeToken().getType();
        // @SneakyThrows lets FileNotFoundException and Gson errors leave unchecked. For an empty
        // file, fromJson returns null and the loop then throws, which the constructor catches.
        List<PersistentBeanItem> items = new Gson().fromJson(new FileReader(filename), listType);
        for (PersistentBeanItem item : items)
        {
            ClientBean bean = item.getClientBean();
            // Copies the stored list into a Vector so the map holds the same type that put
            // creates.
            Vector<Double> values = new Vector<Double>(item.getValues());
            internalModel.put(bean, values);
        }
    }

    /**
     * Appends to the client's list, creating it if absent, then rewrites the file. Example: put(c,
     * 50) then put(c, 20) leaves [50.0, 20.0] under c and under any bean equal to c.
     */
    @SneakyThrows
    public synchronized void put(ClientBean client, double value) throws IOException
    {
        Vector<Double> values = internalModel.get(client);
        if (values == null)
        {
            values = new Vector<Double>();
        }

        values.add(value);

        internalModel.put(client, values);
        saveToFile(filename);
    }

    public synchronized Vector<Double> getBillsForClientBean(ClientBean bean)
    {
        // Returns the stored vector itself when present. For an unknown client it returns a new
        // empty vector that is not added to the map.
        Vector<Double> result = internalModel.get(bean);
        if (result == null)
        {
            result = new Vector<Double>();
        }
        return result;
    }

    private synchronized void saveToFile(File dest) throws IOException
    {
        Gson gson = new Gson();
        List<PersistentBeanItem> items = new ArrayList<PersistentBeanItem>();

        for (ClientBean bean : internalModel.keySet())
        {
            PersistentBeanItem item = new PersistentBeanItem();
            item.setClientBean(bean);
            Vector<Double> values = internalModel.get(bean);
            item.setValues(values);

            items.add(item);
        }

        // The whole list is serialized each time, so every save rewrites all queued amounts.
        String json = gson.toJson(items, items.getClass());
        FileUtils.writeTextToFile(dest.getAbsolutePath(), json);
    }

    public synchronized int size()
    {
        return internalModel.size();
    }

    public synchronized Vector<ClientBean> keys()
    {
        // Returns a copy of the keys, so callers can iterate while the queue changes.
        return new Vector<ClientBean>(internalModel.keySet());
    }

    public synchronized void remove(ClientBean client) throws IOException
    {
        // If saving fails, the removed entry is put back before the IOException is rethrown,
        // keeping memory and file in step. The restored entry moves to the end of the insertion
        // order.
        Vector<Double> removedValues = internalModel.remove(client);
        try
        {
            saveToFile(filename);
        }
        catch (IOException e)
        {
            internalModel.put(client, removedValues);
            throw e;
        }
    }

    public synchronized Vector<Double> get(ClientBean client)
    {
        // Unlike getBillsForClientBean, this returns null for an unknown client.
        return internalModel.get(client);
    }
}

/*
 * Counts the bills held in the validator and their total sum, plus a count of fiscal receipts, and
 * writes itself as JSON to a file after every change so the counters survive restarts. The
 * constructor restores the three counters from that file. Each mutating method updates the fields
 * and then calls saveToFile, all under the object's monitor.
 */
package ro.prinezo.cashkiosk;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.DialogTitles;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.ApplicationControl;

public class ValidatorStateBean implements Serializable, ProguardKeepMethods, ProguardKeepNames
{

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValidatorStateBean that = (ValidatorStateBean) o;

        // fiscalBons is not compared, so beans differing only in that count are equal, and
        // hashCode leaves it out as well.
        if (billsInValidator != that.billsInValidator) return false;
        if (persistentFile != null ? !persistentFile.equals(that.persistentFile) : that.persistentFile != null)
            return false;
        if (summInValidator != null ? !summInValidator.equals(that.summInValidator) : that.summInValidator != null)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses the 31-multiplier pattern over the same three fields that equals checks.
        int result = summInValidator != null ? summInValidator.hashCode() : 0;
        result = 31 * result + billsInValidator;
        result = 31 * result + (persistentFile != null ? persistentFile.hashCode() : 0);
        return result;
    }

    private Double summInValidator = 0.0;
    private int billsInValidator = 0;
    private int fiscalBons = 0;

    /**
     * Also written into the JSON, since Gson serializes every non-transient field, but
     * loadFromFile does not copy it back.
     */
    private String persistentFile;

    public ValidatorStateBean(String persistentFilename)
    {
        this.persistentFile = persistentFilename;
        loadFromFile();
    }


    private synchronized void saveToFile()
    {
        try
        {
            // With no file name nothing is written. An IOException is only logged, so the file can
            // lag behind the in-memory counters.
            if (persistentFile != null)
            {
                Gson gson = new Gson();
                String json = gson.toJson(this, this.getClass());
                FileUtils.writeTextToFile(persistentFile, json);
            }
        }
        catch (IOException e)
        {
            Logger.logException(this, e);
        }
    }

    private synchronized void loadFromFile()
    {
        File fb = new File(persistentFile);
        if (fb.exists() && fb.isFile())
        {
            try
            {
                Gson gson = new Gson();
                // Only IOException is handled here. Malformed JSON raises a Gson exception out of
                // the constructor.
                ValidatorStateBean bean = gson.fromJson(new FileReader(persistentFile), this.getClass());

                summInValidator = bean.summInValidator;
                fiscalBons = bean.fiscalBons;
                billsInValidator = bean.billsInValidator;
            }
            catch (IOException e)
            {
                Logger.logException(this, e);
            }
        }
        else if (fb.isDirectory())
        {
            // A directory standing where the file should be is deleted, so a file can be written
            // later. If the delete fails, the user is told to remove it and the application
            // restarts.
            if (!fb.delete())
            {
                MessageDialog.show(DialogTitles.title, "Stergeti directorul " + persistentFile + " si reporniti programul", MessageType.eroare);
                ApplicationControl.restartApplication();
            }
        }
    }

    public synchronized int getBillsInValidator()
    {
        return billsInValidator;
    }

    public synchronized Double getSummInValidator()
    {
        return summInValidator;
    }

    public synchronized void addBill(double value)
    {
        // Example: 2 bills totalling 15.0, then addBill(10), give 3 bills and 25.0, which are
        // saved at once.
        billsInValidator++;
        summInValidator += value;
        saveToFile();
    }

    public synchronized void returnBill(double value)
    {
        // There is no lower bound: returnBill(10) from 0 bills and 0.0 gives -1 and -10.0.
        billsInValidator--;
        summInValidator -= value;
        saveToFile();
    }

    public synchronized void reset()
    {
        // Clears all three counters and persists the zeros.
        billsInValidator = 0;
        summInValidator = 0.0;
        fiscalBons = 0;
        saveToFile();
    }

    public synchronized void addFiscalBon()
    {
        fiscalBons++;
        saveToFile();
    }

    public synchronized int getFiscalBons()
    {
        return fiscalBons;
    }
}

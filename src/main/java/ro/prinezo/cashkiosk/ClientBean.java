/*
 * Serializable data holder for one client: identifiers, a card code, a discount figure,
 * per-account balances and tax component values. Equality uses only clientId, idPF, clientName and
 * casCode. This lets PersistentAccountLoadingQueue key its map by ClientBean and reach the same
 * entry from any bean with those four values.
 */
package ro.prinezo.cashkiosk;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import ro.atreides.restaurant.base.ImpozitComponents;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class ClientBean implements Serializable, ProguardKeepMethods, ProguardKeepNames
{
    private Integer clientId;
    private Integer idPF;
    private String clientName;
    private String casCode;
    private String cardCode;
    private double availableDiscountBeforeNota;
    /**
     * Balances keyed by account id. Hashtable rejects a null account id with NullPointerException.
     */
    private Hashtable<String, Double> solduri = new Hashtable<String, Double>();
    /**
     * Null until setImpozitValues is called.
     */
    private Map<ImpozitComponents, Double> impozitValues;

    public String getCasCode()
    {
        return casCode;
    }

    public void setCasCode(String casCode)
    {
        this.casCode = casCode;
    }

    public Integer getClientId()
    {
        return clientId;
    }

    public void setClientId(Integer clientId)
    {
        this.clientId = clientId;
    }

    public String getClientName()
    {
        return clientName;
    }

    public void setClientName(String clientName)
    {
        this.clientName = clientName;
    }

    //solduri
    public void setSuma(String contId, double suma)
    {
        // Replaces any earlier balance stored for the same account.
        solduri.put(contId, suma);
    }

    public Double getSumaForCont(String contId)
    {
        // Returns null for an account that was never set, so callers must check before unboxing.
        return solduri.get(contId);
    }

    public String getCardCode()
    {
        return cardCode;
    }

    public void setCardCode(String cardCode)
    {
        this.cardCode = cardCode;
    }

    public Integer getIdPF()
    {
        return idPF;
    }

    public void setIdPF(Integer idPF)
    {
        this.idPF = idPF;
    }

    public Map<ImpozitComponents, Double> getImpozitValues()
    {
        return impozitValues;
    }

    public void setImpozitValues(Map<ImpozitComponents, Double> impozitValues)
    {
        // Stores the caller's map itself, so later changes to that map show through this bean.
        this.impozitValues = impozitValues;
    }

    public double getAvailableDiscountBeforeNota()
    {
        return availableDiscountBeforeNota;
    }

    public void setAvailableDiscountBeforeNota(double availableDiscount)
    {
        this.availableDiscountBeforeNota = availableDiscount;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClientBean that = (ClientBean) o;
        // cardCode, the discount, the balances and the tax values are left out, so two beans
        // differing only there are equal. Changing one of the four compared fields while the bean
        // is a map key makes its entry unreachable.
        return Objects.equals(clientId, that.clientId) &&
                Objects.equals(idPF, that.idPF) &&
                Objects.equals(clientName, that.clientName) &&
                Objects.equals(casCode, that.casCode);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, which keeps the two consistent.
        return Objects.hash(clientId, idPF, clientName, casCode);
    }

    @Override
    public String toString()
    {
        // Unlike equals, this lists every field, including balances and tax values.
        return "ClientBean{" +
                "clientId=" + clientId +
                ", idPF=" + idPF +
                ", clientName='" + clientName + '\'' +
                ", casCode='" + casCode + '\'' +
                ", cardCode='" + cardCode + '\'' +
                ", availableDiscountBeforeNota=" + availableDiscountBeforeNota +
                ", solduri=" + solduri +
                ", impozitValues=" + impozitValues +
                '}';
    }
}

/*
 * Singleton that ties the banknote validator, the database and the POS terminal to the kiosk's
 * client session. Construction loads conf/validator.properties into the shared static properties,
 * starts the validator driver with a ValidatorEventListener, and starts the statistics,
 * auto-logoff and account-loading threads. A session starts when currentClient is set and ends in
 * logout. Validator callbacks record pendingBill, while sendStackBill, depositAfterStacking and
 * logout coordinate through stackingLock so that a logout can wait for a bill being stacked.
 * Stacked amounts go to loadingQueue, whereas topUpAccount credits accounts directly through
 * RestLogic, and the report and order-line queries commit and release the shared connection in
 * finally blocks.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import ro.atreides.ecr.posintegration.posconnect.PosConnectClient;
import ro.atreides.ecr.posintegration.posconnect.SaleResponse;
import ro.atreides.restaurant.logic.RestLogic;
import ro.atreides.utils.Client;
import ro.prinezo.cashkiosk.ClientBean;
import ro.prinezo.cashkiosk.PersistentAccountLoadingQueue;
import ro.prinezo.cashkiosk.ValidatorStateBean;
import ro.prinezo.cashkiosk.db.CashkioskDao;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public class ValidatorController extends ObservableObject {
	/**
	 * Last status text announced by onReady; it is compared so that a repeated READY is not
	 * announced again.
	 */
	String lastStatus = "";
	/**
	 * Static but filled only by the constructor, so the static helpers that read it
	 * (formatMessage, getMessage, isPosConfigured, isShowImpozit) need getInstance to have run
	 * first.
	 */
	static Properties properties;
	public boolean showPasswordButton;
	public DatabaseConnector connectionManager;
	private String channel;
	private static ValidatorController instance;
	/**
	 * Epoch milliseconds of the last user activity; AutoLogoffThread subtracts it from the clock
	 * to decide whether to log out.
	 */
	AtomicLong lastActivity = new AtomicLong(System.currentTimeMillis());
	public ValidatorDevice validator;
	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public final void setBusy (Boolean busy) { this.busy.set(busy.booleanValue()); }
	/**
	 * Null means no client is logged in; the value is atomic because the auto-logoff thread, the
	 * validator callbacks and other callers read and write it from different threads.
	 */
	AtomicReference<ClientBean> currentClient = new AtomicReference<>(null);
	/**
	 * Bill held after onBillInserted until it is returned or depositAfterStacking consumes it.
	 */
	BillEntry pendingBill;
	public String accessCode = "CHANGE_ME";
	/**
	 * True only while handlePosPayment is inside the POS sale call.
	 */
	public boolean posPaymentActive = false;
	public static boolean debugMode;
	/**
	 * True when each bill is stacked at once instead of being held in escrow; it is derived from
	 * the useEscrow property.
	 */
	public static boolean noEscrow;
	public static boolean autoStackInEscrow;
	AtomicBoolean busy = new AtomicBoolean(false);
	public PersistentAccountLoadingQueue loadingQueue;
	
	/**
	 * Guards stackingInProgress: sendStackBill sets it, depositAfterStacking clears it and calls
	 * notifyAll, and logout waits on this monitor while it is set.
	 */
	private Object stackingLock = new Object();
	private boolean stackingInProgress = false;
	
	public static String getMessage(ValidatorMessage message, String... p) {
		return formatMessage(message,p);
	}
	
	/**
	 * Order matters: properties must be loaded before any setting is read, the driver port is set
	 * before the driver starts, and lastActivity is reset just before the auto-logoff thread
	 * starts so that the countdown begins now.
	 */
	private ValidatorController () {
		super();
		String currentDir = FileUtils.getCurrentDir();
		String persistentQueueLocation = currentDir+File.separator+"queue.json"; 
		loadingQueue = new PersistentAccountLoadingQueue(new File(persistentQueueLocation));
		FileInputStream fis;
		try {
			properties = new Properties();
			File propertiesFile = new File("conf/validator.properties");
			// Without the file, the process exits with status 0 before anything else is created.
			if ( ! propertiesFile.exists() ) {
				System.err.println("Missing properties file. Exiting");
				System.exit(0);
			}
			fis = new FileInputStream(propertiesFile);
			properties.load(fis);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Defaults to 15; a value that is not an integer throws NumberFormatException out of the
		// constructor.
		logoutSeconds = Integer.parseInt(properties.getProperty("logoutSeconds","15"));
		// Checks that every ValidatorMessage has a text in the file, because formatMessage builds
		// a MessageFormat from it; each missing key is written to ErrorLog before
		// JsonParser.fail() is called.
		for (ValidatorMessage m : ValidatorMessage.values() ) {
			String k = properties.getProperty(m.name());
			if ( k == null ) {
				String s = "CONFIGURARE ERONATA : LIPSA "+m.name()+" din conf/validator.properties";
				ErrorLog.write(AppContext.context,s, Severity.eroare);
				JsonParser.fail();
			}
		}
		DatabaseConnector.dumpStackTraceAtNewConnection = Boolean.parseBoolean(properties.getProperty("dumpStackTraceAtNewConnection","false"));
		channel = properties.getProperty("channel");
		this.connectionManager = DatabaseConnector.create();
		
		String validatorPort = properties.getProperty("validatorPort");
		// useEscrow defaults to false, which gives noEscrow = true; a value that
		// BooleanStrings.isBoolean rejects leaves noEscrow unchanged.
		String noEscrowString = properties.getProperty("useEscrow","false");
		if ( BooleanStrings.isBoolean(noEscrowString) ) {
			noEscrow = ! Boolean.parseBoolean(noEscrowString);
		}
		String autoStackString = properties.getProperty("autoStackInEscrowMode","true");
		if ( BooleanStrings.isBoolean(autoStackString) ) {
			autoStackInEscrow = Boolean.parseBoolean(autoStackString);
		}
		ValidatorDriver.getInstance().port = validatorPort;
		this.validator = ValidatorDriver.getInstance();
		String stateFile = properties.getProperty("validatorstatejson","validatorstate.json");
		ValidatorStateBean vsb = new ValidatorStateBean(stateFile);
		this.validator.state = vsb;
		this.validator.addListener(new ValidatorEventListener(this));
		ValidatorDriver.getInstance().start();
		// Registers a ScanListener on the RestLogic event source; attachListener does nothing for
		// a null source.
		this.attachListener(RestLogic.getInstance().eventSource);
		ValidatorController.debugMode = Boolean.valueOf(properties.getProperty("debugModeOn","false"));
		this.showPasswordButton = Boolean.valueOf(properties.getProperty("showPasswordButton","false"));
		
		Thread t = new StatisticsThread(this);
		t.setName("Send Statistics");
		t.start();
		
		setLastActivity(System.currentTimeMillis());		
		Thread logoffThread = new AutoLogoffThread(this);
		logoffThread.setName("Autologoff");
		logoffThread.start();
		Thread t2 = new AlimentareThread(this);
		t2.setName("AlimentareContSiBonFiscalThread");
		t2.start();
	}
	public final void attachListener(ObservableObject c) {
		if ( c == null ) return;
		// 701: scan event
		c.addObjectListener(new ScanListener(this), 701);
	}
	
	/**
	 * Stacks the held bill for the logged-in client, or, when nobody is logged in, runs the full
	 * logout.
	 */
	public final void refreshClient() {
		ClientBean client = this.getCurrentClient();
		if ( client != null ) {
			this.sendStackBill(client);
		} else {
			this.setCurrentClient(null);
			this.logout();
		}
	}
	/**
	 * Clears busy and marks a stacking operation before issuing the command, so a logout that
	 * arrives meanwhile waits. The lock is released before the driver call, so
	 * depositAfterStacking, run from the stacked callback, can take it.
	 */
	public final void sendStackBill(ClientBean clientBean) {
		this.setBusy(false);
		Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" BEFORE SYNCHRONIZED on sendStackBillCommand ");
		synchronized (this.stackingLock) {
			Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" ACQUIRED SYNCHRONIZED on sendStackBillCommand ");
			this.stackingInProgress = true;
			System.out.println("setting stacking operation !!");
		}
		Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" AFTER SYNCHRONIZED on sendStackBillCommand ");
		this.validator.sendStackBill(clientBean);
	}
	/**
	 * Prefixes the text with the current date and time and enqueues it on the configured channel
	 * with moment = now + ttl; a ttl of 3600000 puts the moment one hour ahead. Returns false
	 * after a rollback on SQLException, and the connection is released either way.
	 */
	boolean persistMessage(String content,long ttl) { //ttl - milliseconds
		String dateString = Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(new Date());
		content = dateString+" : "+content;
		long moment = System.currentTimeMillis()+ttl;
		try {
			MessageQueue.getInstance().enqueue(channel, content, moment);
			this.connectionManager.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			connectionManager.rollback();
			return false;
		} finally {
			connectionManager.release();
		}
		return true;
	}
	void setCurrentClient(ClientBean client) {
		currentClient.set(client);
	}
	public final ClientBean getCurrentClient () {
		return this.currentClient.get(); 
	}
	/**
	 * Fills in the tax values and the discount available before the bill from RestLogic, using the
	 * client found by id; an SQLException from the lookup propagates to the caller.
	 */
	static void loadClientDetails(ClientBean client) throws SQLException {
		Client c = DataAccess.getInstance().findClient(client.getClientId());
		client.setImpozitValues(RestLogic.getInstance().getImpozitValues(c, new Vector<ImpozitValue>()));
		client.setAvailableDiscountBeforeNota(RestLogic.getInstance().getAvailableDiscountBeforeNota(c));
	}
	void notifyMessage(String message) {
		Logger.logDebug(this,message);
		// 704: log message
		this.notifyObjectListeners(704, message);
	}

	/**
	 * Builds the singleton lazily on the first call, and that first call also loads the
	 * configuration and starts the device and the background threads.
	 */
	public static ValidatorController getInstance() {
		if ( instance == null ) {
			instance = new ValidatorController();
		}
		return instance;
	}
	
	/**
	 * Substitutes the schema name into the query text and passes the card id as a query argument.
	 * When several rows match, the last one wins; when none match, the result is null. The account
	 * value is rounded to two decimals and stored under that schema.
	 */
	ClientBean findClientByCard(String cardId,String validatorSchema) throws SQLException {
		ClientBean client = null;
		String sql = ClientQueries.FIND_CLIENT
				.replace("%%schema%%", validatorSchema);
		ResultSet rs = AsyncExecutor.executeQuery(sql, this.connectionManager.getConnectionInfo().url, cardId);
		while (rs.next()) {
			client = new ClientBean();
			client.setClientId(rs.getInt("ID_CLIENT__"));
			client.setIdPF(rs.getInt("ID_PF__"));
			client.setClientName(rs.getString("NUME_PERSOANA__"));
			client.setCasCode(rs.getString("COD_CAS__"));
			client.setSuma(validatorSchema, Rounding.round(rs.getDouble("VALOARE_CONT__"),2));
		}
		rs.close();
		return client;
	}
	
	/**
	 * Idle time in seconds before AutoLogoffThread calls logout; the constructor overwrites it
	 * from the logoutSeconds property.
	 */
	public int logoutSeconds = 15;

	/**
	 * Ends the session. In escrow mode, if a stack command is pending, it waits on stackingLock
	 * for at most 10 seconds for depositAfterStacking to notify; wait releases the monitor, so the
	 * deposit can proceed meanwhile. An interrupt only ends the wait early, and in every case the
	 * client is cleared and listeners are told afterwards.
	 */
	void logout() {
		this.setBusy(false);
		if ( !noEscrow ) {
			Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" BEFORE SYNCHRONIZED in logout ");
			synchronized (this.stackingLock) {
				Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" ACQUIRED SYNCHRONIZED in logout ");
				if ( this.stackingInProgress ) {
					System.out.println("WAIT FOR STACKING OPERATION TO FINISH");
					try {
						this.stackingLock.wait(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					System.out.println("NO ACTIVE STACKING OPERATION");
				}
			}
			Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" AFTER SYNCHRONIZED in logout ");
		}
		this.setCurrentClient(null);
		// 707: logout
		this.notifyObjectListeners(707, null);
	}
	
	
	/**
	 * Queues the stacked amount for the client, and the value reported at stacking wins over the
	 * one from insertion: escrow 50.0 and stacked 100.0 queue 100.0. A failed queue write is
	 * printed, and the stacking flag is still cleared, which wakes a waiting logout. Returns true
	 * in both branches, including when no bill is pending.
	 */
	boolean depositAfterStacking(Double suma, ClientBean clientBean) {
		if ( pendingBill != null ) {
			Double oldSum = pendingBill.value;
			if ( ! oldSum.equals(suma) ) {
				Logger.logWarning(this,"ERROR: VALUE FROM ESCROW ("+suma+") DIFFERS FROM VALUE FROM STACKING ("+pendingBill.value+") . Will use value from stacking ( "+suma+") ");
				oldSum = suma;
			}
			try {
				this.loadingQueue.put(clientBean, oldSum);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if ( !noEscrow ) {
				Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" BEFORE SYNCHRONIZED in depositAfterStacking ");
				synchronized (this.stackingLock) {
					Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" ACQUIRED SYNCHRONIZED in depositAfterStacking ");
					System.out.println("CLEARING STACKING OPERATION BIT AND NOTIFY ALL");
					this.stackingInProgress = false;
					this.stackingLock.notifyAll();
				}
				Logger.logDebug(this,"Thread "+Thread.currentThread().getName()+" AFTER SYNCHRONIZED in depositAfterStacking ");
			}
			pendingBill = null;
			return true;
		}
		Logger.logWarning(this, "BILL IS NULL");
		return true;
	}
	/**
	 * Credits billValue to the client through RestLogic, using the product, user, account and
	 * location from the properties; a missing or non-numeric id throws NumberFormatException.
	 * Success means addAccountCredit returned a positive value.
	 */
	private boolean topUpAccount(double billValue,ClientBean clientBean,PaymentType type) {
		String message = "Alimentare cont : CAS "+clientBean.getCasCode()+" nume : "+clientBean.getClientName()+" suma : "+AmountFormatter.format(billValue);
		Logger.logDebug(this,message);
		this.persistMessage(message, 3600000l);
		String idProdusAlimentareCont = properties.getProperty("idProdusAlimentareCont");
		String idUserAlimentareCont = properties.getProperty("idUserAlimentareCont");
		String idContAlimentareCont = properties.getProperty("idCont");
		String locatieAlimentareCont = properties.getProperty("locatieAlimentareCont");
		int idProdusAlimentareContI = Integer.parseInt(idProdusAlimentareCont);
		int idUserI = Integer.parseInt(idUserAlimentareCont);
		int idContAlimentareContI = Integer.parseInt(idContAlimentareCont);
		Vector<LocationType> locationTypes = new Vector<>();
		LocationType lt = RestLogic.getInstance().getLocationType(locatieAlimentareCont);
		locationTypes.add(lt);
		LocationGroup lg = RestLogic.getInstance().getLocationGroup(locationTypes);
		boolean result = RestLogic.getInstance().addAccountCredit(idProdusAlimentareContI, billValue, lg, idUserI, clientBean.getClientId(), type, "ATM "+this.channel,idContAlimentareContI) > 0;
		Logger.logDebug(this, "Alimentare cont result "+result);
		this.notifyMessage(formatMessage(ValidatorMessage.contAlimentatText, String.valueOf(billValue)));
		// 703: account topped up
		this.notifyObjectListeners(703, null);
		ClientBean client;
		// Reloads currentClient by card from the public schema, not the clientBean argument, so
		// listeners get the fresh balance of whoever is logged in now; the connection is committed
		// and released only on this path.
		if ( ( client = this.currentClient.get() ) != null ) {
			try {
				client = findClientByCard(client.getCardCode(),"public");
				loadClientDetails(client);
				// 706: client data reloaded
				this.notifyObjectListeners(706, client);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					connectionManager.commit();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				connectionManager.release();
			}
		}
		return result;
	}
	/**
	 * The payment type name comes from tipPlataAlimentareContCash, defaults to Cash, and is
	 * trimmed before the registry lookup.
	 */
	boolean topUpAccountCash(double billValue, ClientBean clientBean) {
		String topUpMode = properties.getProperty("tipPlataAlimentareContCash", "Cash");
		return this.topUpAccount(billValue, clientBean, PaymentTypeRegistry.getInstance().get(topUpMode.trim()));
	}
	/**
	 * Uses the configured text as a MessageFormat pattern: a pattern "Bancnota {0} lei" with
	 * "50.0" gives "Bancnota 50.0 lei".
	 */
	static String formatMessage(ValidatorMessage m,String... p) {
		String initialMessage = properties.getProperty(m.name());
		MessageFormat mf = new MessageFormat(initialMessage);
		return mf.format(p);
	}
	/**
	 * Consumption keeps negative amounts except value corrections, loadings keep positive amounts
	 * plus value corrections, and cumulated keeps all. A zero-amount row that is not a correction
	 * appears only in the cumulated report, and any other report type yields an empty list.
	 */
	private static List<ReportRow> filterReport(List<ReportRow> rows,ReportType t) {
		List<ReportRow> filtered = new ArrayList<ReportRow>();
		for (ReportRow r : rows) {
			switch(t) {
			case RAPORT_CONSUM:
				if ( r.amount() < 0  && ! r.paymentType.equals("Corectie Valorica")) {
					filtered.add(r);
				}
				break;
			case RAPORT_CUMULAT:
				filtered.add(r);
				break;
			case RAPORT_INCARCARI:
				if ( r.amount() > 0 ||  r.paymentType.equals("Corectie Valorica") ) {
					filtered.add(r);
				}
				break;
			default:
			
			}
		}
		return filtered;
	}
	public static boolean isDebugMode() {
		return ValidatorController.debugMode;
	}
	/**
	 * Synchronized on the controller; it loops, registering the DAO class for the current
	 * connection and retrying until the manager returns an instance.
	 */
	public final synchronized CashkioskDao getCashkioskDao() {
		ConnectionInfo connectionInfo = this.connectionManager.getConnectionInfo();
		CashkioskDao dao = null;
		while ( true ) {
			dao = (CashkioskDao) this.connectionManager.get(CashkioskDao.class, connectionInfo);
			if ( dao == null ) {
				this.connectionManager.register(CashkioskDao.class.getName(),connectionInfo);
			} else {
				break;
			}
		}
		return dao;
	}
	/**
	 * Covers the period from the start of the day 40 days ago up to now, on the first account
	 * returned by DataAccess. Returns null if an SQLException occurs before the list is read.
	 */
	public final List<ReportRow> getTransactionReport(int idClient,ReportType reportType) {
		Date now = new Date();
		Date then = DateHelper.addDays(now, -40);
		then = DateHelper.startOfDay(then);
		List<ReportRow> list = null;
		try {
			ReportAccount account = DataAccess.getInstance().getAccounts().get(0);
			int accountId = account.id;
			CashkioskDao dao = this.getCashkioskDao();
			list = dao.getTransactions(idClient, new Timestamp(then.getTime()), new Timestamp(now.getTime()), accountId);
			list = filterReport(list, reportType);
			// The cumulated report gets an opening-balance row at position 0, dated at the window
			// start, followed by a running total over the rows in query order.
			if ( reportType.equals(ReportType.RAPORT_CUMULAT) ) {
				Double previousBalance = 0d;
				Double oldSold = DataAccess.getInstance().getBalances(idClient,account.code, new Timestamp(then.getTime())).get(idClient);
				if ( oldSold != null ) {
					previousBalance += oldSold;
				}
				
				ReportRow r = new ReportRow();
				r.id = -1;
				r.balance = previousBalance;
				r.description = "Sold anterior";
				r.date = new Timestamp(then.getTime());
				r.paymentType = account.label;
				list.add(0, r);
				
				double runningTotal = 0.0;
				for (ReportRow q : list ) {
					String paymentType = q.paymentType;
					// Only the account label and the three loading or correction types change the
					// total; other rows repeat the previous total, so +50 Incarcare followed by
					// -20 of another type leaves both rows at the prior total plus 50.
					if ( paymentType.equals(account.label) || 
							paymentType.equals("incarcare_sau_corectie") || 
									paymentType.equals("Corectie Valorica")	||
											paymentType.equals("Incarcare")
												) {
						runningTotal += q.amount();
					} else {
						System.out.println("Tip plata altul");
					}
					q.runningTotal = runningTotal;
				}
			}
			// Sorting happens after the running totals are fixed, so the totals follow query
			// order, not display order.
			Collections.sort(list,new ReportComparator());
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				this.connectionManager.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			connectionManager.release();
		}
		return list;
	}
	/**
	 * Reuses the DAO's prepared order-line statement with the order id as its only parameter;
	 * returns an empty list on SQLException.
	 */
	public final List<OrderLine> getOrderLines(Integer comandaId) {
		try {
			CashkioskDao dao = this.getCashkioskDao();
			List<OrderLine> lines = new ArrayList<OrderLine>();
			dao.orderLinesStatement.setInt(1, comandaId);
			ResultSet rs = dao.orderLinesStatement.executeQuery();
			while (rs.next()) {
				int idOrder = rs.getInt("id_order");
				int idProduct = rs.getInt("id_product");
				int idPromotion = rs.getInt("id_promotion");
				Double quantity = rs.getDouble("quantity_float");
				Double ppu = rs.getDouble("ppu");
				Double ppuOriginal = rs.getDouble("ppu_original");
				Double discount = rs.getDouble("discount");
				String label = rs.getString("label");
				OrderLine line = new OrderLine();
				line.quantity = quantity;
				line.ppu = ppu;
				line.ppuOriginal = ppuOriginal;
				line.discount = discount;
				line.label = label;
				lines.add(line);
			}
			rs.close();
			return lines;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				this.connectionManager.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			connectionManager.release();
		}
		return new Vector<>();
	}
	public final void setLastActivity(long currentTimeMillis) {
		lastActivity.set(currentTimeMillis);
	}
	/**
	 * Returns a user-facing message on every path. It needs a logged-in client and both
	 * posTerminal and posServerPrefix configured, and posPaymentActive stays true during the
	 * PosConnectClient.sale call. Only a response approved by the card host credits the account,
	 * using the card payment type, and any exception yields the error message.
	 */
	public final String handlePosPayment(double amount) {
		if ( currentClient.get() == null ) {
			return ValidatorController.getMessage(ValidatorMessage.scanCardFirst);
		}
		ClientBean clientBean = currentClient.get();
		try {
			String posTerminal = properties.getProperty("posTerminal","");
			String posServerPrefix = properties.getProperty("posServerPrefix","");
			if ( Validators.correctString(posTerminal) && Validators.correctString(posServerPrefix) ) {
				this.posPaymentActive = true;
				String message = ValidatorController.getMessage(ValidatorMessage.posOperationStartedCancelWithRedButton);
				notifyMessage(message);
				SaleResponse response = PosConnectClient.sale(posTerminal, amount, posServerPrefix);
				if ( response != null && response.isCardHostApprovedTransaction() ) {
					if ( clientBean != null ) {
						//incarca cont separat pentru Card 
						String topUpMode = ValidatorController.properties.getProperty("tipPlataAlimentareContCard", "Card");
						PaymentType tipPlataCard = PaymentTypeRegistry.getInstance().get(topUpMode.trim());
						this.topUpAccount(amount, clientBean, tipPlataCard);
					} else {
						String messageIncasareFaraAlimentareCont = "INCASARE POS FARA INCARCARE CONT : "+response.toString();
						persistMessage(messageIncasareFaraAlimentareCont, 86400000L);
						Logger.logWarning(this, messageIncasareFaraAlimentareCont);
					}
					this.posPaymentActive = false;
					return ValidatorController.getMessage(ValidatorMessage.posOperationSuccess);
				} else {
					this.posPaymentActive = false;
					return ValidatorController.getMessage(ValidatorMessage.posOperationError);
				}
			} else {
				this.posPaymentActive = false;
				return ValidatorController.getMessage(ValidatorMessage.posNeconfigurat);
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			this.posPaymentActive = false;
			return ValidatorController.getMessage(ValidatorMessage.posOperationError);
		}
	}
	/**
	 * Checks only posTerminal, while handlePosPayment also needs posServerPrefix.
	 */
	public static boolean isPosConfigured() {
		return Validators.correctString(properties.getProperty("posTerminal",""));
	}
	/**
	 * Reads showImpozit on each call, with a default of false.
	 */
	public static boolean isShowImpozit() {
		return Boolean.parseBoolean(ValidatorController.properties.getProperty("showImpozit","false"));
	}
}

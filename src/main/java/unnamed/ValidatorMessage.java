package unnamed;

/** The kiosk's messages: each text is read from conf/validator.properties under the constant's name. */
public enum ValidatorMessage {
	bancnotaIntrodusa, bancnotaReturnata, casetaOut, contAlimentatText, scanCardFirst, cardNecunoscut,
	posNeconfigurat, posOperationStartedCancelWithRedButton, posOperationSuccess, posOperationError
}

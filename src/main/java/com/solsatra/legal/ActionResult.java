package com.solsatra.legal;

/**
 * The outcome of a legal request, read by the engine. The op state is 0 on success, -18001 while in
 * progress, -18000 on failure (with an error message), -18002 on timeout and -18003 when interrupted.
 * An age field that is not known is -1.
 */
public class ActionResult {

    private int m_opState;
    private String m_errorMessage;
    private int m_userStatus = -1;
    private int m_ageLower = -1;
    private int m_ageUpper = -1;
    private int m_ageSource = -1;
    private int m_storeAgeAvailability = -1;

    public ActionResult(int opState) {
        m_opState = opState;
    }

    public void SetResponse(int opState, int userStatus, int ageLower, int ageUpper, int ageSource) {
        SetResponse(opState, userStatus, ageLower, ageUpper);
        m_ageSource = ageSource;
    }

    public void SetResponse(int opState, int userStatus, int ageLower, int ageUpper) {
        m_opState = opState;
        m_userStatus = userStatus;
        m_ageLower = ageLower;
        m_ageUpper = ageUpper;
    }

    public void SetResponse(int opState, String errorMessage) {
        m_opState = opState;
        m_errorMessage = errorMessage;
    }

    public void SetStoreAgeAvailability(int storeAgeAvailability) {
        m_storeAgeAvailability = storeAgeAvailability;
    }

    public void SetOpState(int opState) {
        m_opState = opState;
    }

    public int GetOpState() {
        return m_opState;
    }

    public String GetErrorMessage() {
        return m_errorMessage;
    }

    public int GetUserStatus() {
        return m_userStatus;
    }

    public int GetAgeLower() {
        return m_ageLower;
    }

    public int GetAgeUpper() {
        return m_ageUpper;
    }

    public int GetAgeSource() {
        return m_ageSource;
    }

    public int GetStoreAgeAvailability() {
        return m_storeAgeAvailability;
    }
}

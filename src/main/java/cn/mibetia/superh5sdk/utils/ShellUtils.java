/*
 * Runs command lines through a child "sh" process, or "su" when isRoot is true, and returns the
 * exit code with the captured stdout and stderr text. Every overload turns its input into a String
 * array and calls the three-argument array version. The two-argument forms pass true for
 * isNeedResultMsg. Commands are written to the shell's stdin, followed by "exit". Both output
 * streams are then drained at the same time before the code waits for the process, and the result
 * code stays -1 when the input is empty or any step throws.
 */
package cn.mibetia.superh5sdk.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Detail:Shell命令行操作工具类
 */
public final class ShellUtils
{
    private ShellUtils()
    {
        // Throwing here blocks instances even when the private constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    
    /**
     * 运行Shell命令
     * 
     * @param isRoot
     *            是否以Root用户执行
     */
    public static CommandResult execCommand(String command, boolean isRoot)
    {
        return execCommand(new String[] {command}, isRoot, true);
    }
    
    /**
     * 运行Shell命令
     */
    public static CommandResult execCommand(List<String> commands, boolean isRoot)
    {
        // A null list becomes a null array, so the array overload's empty check returns resultCode
        // -1 with both messages null.
        return execCommand(commands == null ? null : commands.toArray(new String[] {}), isRoot, true);
    }
    
    /**
     * 运行Shell命令
     */
    public static CommandResult execCommand(String[] commands, boolean isRoot)
    {
        return execCommand(commands, isRoot, true);
    }
    
    /**
     * 运行Shell命令
     * 
     * @param isRoot
     *            是否以Root用户执行
     * @param isNeedResultMsg
     *            是否需要返回结果消息
     */
    public static CommandResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg)
    {
        return execCommand(new String[] {command}, isRoot, isNeedResultMsg);
    }
    
    /**
     * 运行Shell命令
     * 
     * @param isNeedResultMsg
     *            是否需要返回结果消息
     */
    public static CommandResult execCommand(List<String> commands, boolean isRoot, boolean isNeedResultMsg)
    {
        return execCommand(commands == null ? null : commands.toArray(new String[] {}), isRoot, isNeedResultMsg);
    }
    
    /**
     * 执行Shell命令
     */
    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg)
    {
        // This stays -1 unless waitFor returns, so an exception before that point, such as exec
        // failing when no su binary exists, yields -1.
        int result = -1;
        if ((commands == null) || (commands.length == 0))
        {
            // Empty input returns null output and null errorOutput even when isNeedResultMsg is
            // true.
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        //成功消息
        StringBuilder successMsg = null;
        //错误消息
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try
        {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands)
            {
                // Null entries are skipped; the other commands are written in array order, one per
                // line.
                if (command == null)
                {
                    continue;
                }
                // Command bytes use the platform default charset, while the output below is
                // decoded as UTF-8.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Without "exit" the shell keeps waiting on stdin, because os is not closed until
            // finally, so readLine would never see end of stream and the call would hang.
            os.writeBytes("exit\n");
            os.flush();
            //获取结果消息：先读完输出再等待退出，不需要结果时也读，输出才不会写满管道而使命令阻塞
            if (isNeedResultMsg)
            {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
            }
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            //错误消息在另一线程读，两个管道同时读空
            final BufferedReader errorReader = errorResult;
            // When results are not needed this is null, and readLines then discards each line it
            // reads.
            final StringBuilder errorLines = errorMsg;
            Thread errorThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        readLines(errorReader, errorLines);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            errorThread.start();
            readLines(successResult, successMsg);
            // Joining before waitFor ensures errorLines is fully written and visible to this
            // thread before it is turned into a string below.
            errorThread.join();
            result = process.waitFor();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // This also runs after an exception, and destroy ends a shell that may still be
            // running.
            IoUtils.closeIO(os, successResult, errorResult);
            if (process != null)
            {
                process.destroy();
            }
        }
        // A message is null when isNeedResultMsg is false or the failure happened before the
        // builders were created; a command with no output gives an empty string.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg != null ? errorMsg
            .toString() : null);
    }
    
    /**
     * 读完一个输出流，lines不为null时把各行以换行连接保存进去
     */
    private static void readLines(BufferedReader reader, StringBuilder lines) throws IOException
    {
        String line;
        while ((line = reader.readLine()) != null)
        {
            if (lines != null)
            {
                // A newline goes in only once the builder is non-empty, so lines "a","b" give
                // "a\nb" with no trailing newline, while "" then "x" give just "x".
                lines.append(lines.length() > 0 ? "\n" : "").append(line);
            }
        }
    }
    
    /**
     * Shell命令行结果
     */
    public static class CommandResult
    {
        //结果码- -1代表异常情况
        public int resultCode;
        
        //成功消息
        public String output;
        
        //错误消息
        public String errorOutput;
        
        public CommandResult(int resultCode, String output, String errorOutput)
        {
            this.resultCode = resultCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }
}
